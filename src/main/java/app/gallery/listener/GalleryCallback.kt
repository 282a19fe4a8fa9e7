package app.gallery.listener

import gallery.album.Album

interface GalleryCallback {
    /**
     * Receives the full list of currently selected albums.
     */
    fun onImagesSelected(selections: ArrayList<Album>)

    fun onSelectionCleared();
}
