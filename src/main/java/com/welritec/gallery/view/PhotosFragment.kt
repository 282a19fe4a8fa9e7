/*
 * Asks PhotosPresenter to load the device's albums, which answers through albumLoadListener, and
 * shows the images in a grid whose adapter is rebuilt on every album change. The spinner lists
 * "all photos" first and then the album names in load order, so spinner position p maps to
 * albums[p - 1]. The views are lateinit and set in onViewCreated before the presenter is called,
 * so the listener's callbacks rely on that order. allPhotos is public so the loader can fill it;
 * the first grid is built from it in onAlbumsLoaded.
 */
package com.welritec.gallery.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.gallery.adapter.GalleryAdapter
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.welritec.R
import com.welritec.gallery.model.GalleryData
import gallery.album.GalleryAlbums
import gallery.presenter.PhotosPresenter

/**
 * The picker's page: the device's images (AlbumLoader through PhotosPresenter) in a GalleryAdapter
 * grid, with a spinner that narrows the grid to one album. A tap on an image hands it to the
 * hosting PickerActivity.
 */
class PhotosFragment : Fragment() {

    interface AlbumLoadListener {
        fun onEmpty()

        fun onAlbumsLoaded(albums: ArrayList<GalleryAlbums>)
    }

    /** Every accepted image, filled by AlbumLoader. */
    val allPhotos = arrayListOf<GalleryData>()

    private val albums = arrayListOf<GalleryAlbums>()

    /** The album shown in the grid; 0 shows all images, as GalleryAdapter's filter type. */
    private var albumId = 0

    private lateinit var grid: FastScrollRecyclerView
    private lateinit var albumSelection: Spinner
    private lateinit var emptyView: TextView

    /**
     * Both callbacks touch the views and requireContext, so they must arrive while the fragment's
     * view exists.
     */
    val albumLoadListener = object : AlbumLoadListener {
        override fun onEmpty() {
            emptyView.visibility = View.VISIBLE
        }

        override fun onAlbumsLoaded(albums: ArrayList<GalleryAlbums>) {
            // Kept in the field so the spinner listener can turn a position into an album id.
            this@PhotosFragment.albums.addAll(albums)
            val names = arrayListOf(getString(R.string.picker_all_photos))
            albums.mapTo(names) { it.name }
            albumSelection.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, names).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
            // The first call always builds the grid, since no adapter is set yet even though
            // albumId is already 0.
            showAlbum(0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.picker_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        grid = view.findViewById(R.id.imageGrid)
        albumSelection = view.findViewById(R.id.albumselection)
        emptyView = view.findViewById(R.id.emptyView)
        albumSelection.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is "all photos"; position 2, for example, shows albums[1], the second
                // album loaded. When the spinner reports its first position 0 after the adapter is
                // set, showAlbum sees the same id and does nothing.
                showAlbum(if (position == 0) 0 else albums[position - 1].id)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        PhotosPresenter(this).loadAlbums()
    }

    private fun showAlbum(id: Int) {
        // Rebuilding is skipped only when a grid already shows this album.
        if (grid.adapter != null && id == albumId) return
        albumId = id
        val adapter = GalleryAdapter(allPhotos, albumId)
        adapter.setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
            // The adapter lists allPhotos, or the ones of the chosen album, in this same order.
            val shown = if (albumId == 0) allPhotos else allPhotos.filter { it.albumId == albumId }
            (requireActivity() as PickerActivity).onPhotoPicked(shown[position])
        })
        // The layout manager is replaced along with the adapter, taking the span count the new
        // adapter gives.
        grid.layoutManager = GridLayoutManager(requireContext(), adapter.spanCount)
        grid.adapter = adapter
    }
}
