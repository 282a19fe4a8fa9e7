/*
 * Mutable record of one media item, with empty strings, zero ids and numbers, enabled and not
 * selected until changed.
 */
package com.welritec.gallery.model

/**
 * One device image as AlbumLoader reads it and GalleryAdapter shows it. dateAdded holds MediaStore's
 * seconds as text; mediaType 3 is a video, whose duration is in milliseconds.
 */
class GalleryData {
    var albumName: String = ""
    var photoUri: String = ""
    var id: Int = 0
    var mediaType: Int = 0
    var dateAdded: String = ""
    var albumId: Int = 0
    var duration: Long = 0
    var isEnabled: Boolean = true
    var isSelected: Boolean = false
}
