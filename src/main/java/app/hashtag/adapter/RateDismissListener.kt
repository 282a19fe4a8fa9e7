package app.hashtag.adapter

import android.app.Dialog
import android.content.DialogInterface

import app.util.FilterPrefs

class RateDismissListener(private val dialog: Dialog) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface) {
        // Each dismissal raises "later" until it reaches 2. A dismissal at 2 or above sets never,
        // which stops the share-count prompt.
        if (FilterPrefs.instance.getInt("later", 0) <= 1) {
            FilterPrefs.instance.putInt("later", FilterPrefs.instance.getInt("later", 0) + 1)
            FilterPrefs.instance.commit()
        } else {
            FilterPrefs.instance.putBoolean("never", true)
            FilterPrefs.instance.commit()
        }

        if (dialog != null) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }
}
