/*
 * One album: id, display name, cover image URI and its photos.
 */
package gallery.album

import com.welritec.gallery.model.GalleryData

data class GalleryAlbums(
    var id: Int = 0,
    var name: String = "",
    var coverUri: String = "",
    val albumPhotos: ArrayList<GalleryData> = arrayListOf()
)
