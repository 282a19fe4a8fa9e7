/*
 * Counts dismissals of the rating dialog in "later", moving it from 0 to 1 to 2. The dismissal
 * after that sets "never", which stops the share handler from showing the dialog again.
 */
package app.hashtag.adapter

import android.app.Dialog
import android.content.DialogInterface

import app.util.FilterPrefs

class RateDismissListener(private val dialog: Dialog) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface) {
        if (FilterPrefs.getInt("later", 0) <= 1) {
            FilterPrefs.putInt("later", FilterPrefs.getInt("later", 0) + 1)
            FilterPrefs.commit()
        } else {
            FilterPrefs.putBoolean("never", true)
            FilterPrefs.commit()
        }

        if (dialog != null) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }
}
