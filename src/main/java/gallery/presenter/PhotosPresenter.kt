/*
 * Holds the photos fragment and delegates album loading to an AlbumLoader that reaches it through
 * this presenter.
 */
package gallery.presenter

import com.welritec.gallery.view.PhotosFragment
import gallery.album.loader.AlbumLoader

class PhotosPresenter(fragment: PhotosFragment) {
    val fragment: PhotosFragment = fragment
    private val loader: AlbumLoader = AlbumLoader(this)

    fun loadAlbums() {
        loader.loadAlbums()
    }
}
