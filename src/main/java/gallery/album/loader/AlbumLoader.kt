/*
 * Queries the device's external image store and groups the rows into albums keyed by each image's
 * parent folder name. Images whose MIME type is JPEG or PNG are added both to their album and to
 * the fragment's flat allPhotos list; other types are skipped. Results go back through the
 * fragment's albumLoadListener: onEmpty when the query returns no rows, and onAlbumsLoaded once
 * the try block ends, including after a caught error.
 */
package gallery.album.loader

import android.provider.MediaStore
import com.welritec.gallery.model.GalleryData
import gallery.album.GalleryAlbums
import gallery.presenter.PhotosPresenter
import gallery.util.Logger
import java.io.File

class AlbumLoader(
        private var presenter: PhotosPresenter
) {
    /**
     * Runs the query and the cursor walk on the calling thread; albumNames holds each album name
     * once, in step with albums.
     */
    fun loadAlbums() {
        val albums = arrayListOf<GalleryAlbums>()
        val albumNames = arrayListOf<String>()
        val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.MIME_TYPE
        )
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        // With no selection or sort order, every image row comes back in the provider's default
        // order, so the first accepted image of a folder becomes that album's id and cover.
        val cursor = presenter.fragment.requireContext().contentResolver.query(uri, projection, null,
                null, null)
        try {
            // A null or empty cursor reports onEmpty, then the finally block still calls
            // onAlbumsLoaded with an empty list.
            if (cursor != null && cursor.count > 0) {
                if (cursor.moveToFirst()) {
                    val colIdIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                    val colPathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    val colDateModIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
                    val colTitleIndex = cursor.getColumnIndex(MediaStore.Images.Media.TITLE)
                    val mimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
                    do {
                        val photoId = cursor.getString(colIdIndex)
                        val photoUri = cursor.getString(colPathIndex)
                        val photoDateMod = cursor.getString(colDateModIndex)
                        cursor.getString(colTitleIndex)
                        val mimeType = cursor.getString(mimeTypeIndex)
                        val galleryData = GalleryData().apply {
                            // The album key is only the folder name, so /a/Camera and /b/Camera
                            // both go into one album named Camera.
                            albumName = File(photoUri).parentFile.name
                            this.photoUri = photoUri
                            id = photoId.toInt()
                            mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                            dateAdded = photoDateMod
                        }
                        // For a known folder, the loop finds its album by name and appends the
                        // photo only if its type is accepted.
                        if (albumNames.contains(galleryData.albumName)) {
                            for (album in albums) {
                                if (album.name == galleryData.albumName) {
                                    if (mimeType.equals("image/jpeg", true) ||
                                            mimeType.equals("image/png", true) ||
                                            mimeType.equals("image/jpg", true)) {
                                        galleryData.albumId = album.id
                                        album.albumPhotos.add(galleryData)
                                        presenter.fragment.allPhotos.add(galleryData)
                                    }
                                    // Stops at the matching album whether or not the photo was
                                    // added, since each name appears once in albums.
                                    break
                                }
                            }
                        } else {
                            // First row seen for this folder: only an accepted type creates the
                            // album. A folder whose first row is a GIF gets its album from its
                            // next JPEG or PNG row.
                            if (mimeType.equals("image/jpeg", true) ||
                                    mimeType.equals("image/png", true) ||
                                    mimeType.equals("image/jpg", true)) {
                                val album = GalleryAlbums().apply {
                                    // The album id is taken from its first photo's MediaStore id,
                                    // and the photo records that id as its albumId.
                                    id = galleryData.id
                                    galleryData.albumId = id
                                    name = galleryData.albumName
                                    coverUri = galleryData.photoUri
                                    albumPhotos.add(galleryData)
                                }
                                presenter.fragment.allPhotos.add(galleryData)
                                albums.add(album)
                                albumNames.add(galleryData.albumName)
                            }
                        }
                    } while (cursor.moveToNext())
                }
            } else {
                presenter.fragment.albumLoadListener.onEmpty()
            }
        } catch (e: Exception) {
            // Any exception stops the walk; albums built so far are still delivered by the finally
            // block.
            Logger.error("IMAGE PICKER", e.toString())
        } finally {
            cursor?.close()
            // Also runs after onEmpty, so listeners get both callbacks on an empty result.
            presenter.fragment.albumLoadListener.onAlbumsLoaded(albums)
        }
    }
}
