/*
 * Click handlers for the save screen. HomeClickListener restarts MainActivity in a fresh task. The
 * four share listeners pass shareSavedImage a target package, or null for the chooser.
 * shareSavedImage then attaches the saved file found through SaveActivty.getSavedPath.
 */
package com.soltanor.Activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.util.AppUtils
import com.soltanor.R
import com.welritec.Activity.MainActivity
import java.io.File

/**
 * The save screen's buttons. Each reads the saved file's path through SaveActivty.getSavedPath.
 */
class HomeClickListener(private val activity: SaveActivty) : View.OnClickListener {
    // Back to the home screen, with the editor and save screens cleared from the task.
    override fun onClick(view: View?) {
        activity.startActivity(
            Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        activity.finish()
    }
}

class InstagramClickListener(private val activity: SaveActivty) : View.OnClickListener {
    override fun onClick(view: View?) {
        shareSavedImage(activity, "com.instagram.android")
    }
}

class FacebookClickListener(private val activity: SaveActivty) : View.OnClickListener {
    override fun onClick(view: View?) {
        shareSavedImage(activity, "com.facebook.katana")
    }
}

class WhatsAppClickListener(private val activity: SaveActivty) : View.OnClickListener {
    override fun onClick(view: View?) {
        shareSavedImage(activity, "com.whatsapp")
    }
}

class ShareClickListener(private val activity: SaveActivty) : View.OnClickListener {
    override fun onClick(view: View?) {
        shareSavedImage(activity, null)
    }
}

/**
 * Sends the saved JPEG as a file Uri: straight to the app with the given package when it is
 * installed (a toast says so when it is not), or through the system chooser when no package is
 * given.
 */
private fun shareSavedImage(activity: SaveActivty, targetPackage: String?) {
    val share = Intent(Intent.ACTION_SEND)
    share.type = "image/*"
    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(SaveActivty.getSavedPath(activity))))
    // No package means any app may take it, through the system chooser titled with the app name.
    if (targetPackage == null) {
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.app_name)))
    } else if (AppUtils.isAppInstalled(activity, targetPackage)) {
        share.setPackage(targetPackage)
        activity.startActivity(share)
    } else {
        Toast.makeText(activity, R.string.glitch_app_not_installed, Toast.LENGTH_SHORT).show()
    }
}
