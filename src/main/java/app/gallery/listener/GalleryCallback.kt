/*
 * Reports the selected albums, or a cleared selection, to a listener.
 */
package app.gallery.listener

import gallery.album.GalleryAlbums

interface GalleryCallback {
    fun onImagesSelected(selections: ArrayList<GalleryAlbums>)

    fun onSelectionCleared();
}
