/*
 * Overrides the shared picker's two exits so that both finish with RESULT_OK.
 */
package com.briderix.gallery.view

import android.content.Intent
import com.briderix.gallery.model.MediaItem
import com.welritec.gallery.model.GalleryData

/**
 * GlichMainActivity's name for the one gallery picker (com.welritec.gallery.view.PickerActivity):
 * the same screen, but the pick goes back as the result's MEDIA list, and leaving sends IS_EXIT.
 */
class PickerActivity : com.welritec.gallery.view.PickerActivity() {

    override fun onPhotoPicked(photo: GalleryData) {
        val result = Intent()
        // The one picked photo goes back as a single-element list of MediaItem under MEDIA.
        result.putParcelableArrayListExtra("MEDIA", arrayListOf(MediaItem(photo.photoUri)))
        setResult(RESULT_OK, result)
        finish()
    }

    override fun onBackPressed() {
        // Leaving also reports RESULT_OK, so the caller tells a cancel from a pick by IS_EXIT, not
        // by the result code.
        setResult(RESULT_OK, Intent().putExtra("IS_EXIT", true))
        finish()
    }
}
