/*
 * Shows the composite that NoCropActivity captured into sharedBitmap, with a back button and a
 * banner. The banner is hidden whenever the squareSplit preference is set. That check runs once
 * after the banner loads and again each time the premiumKey broadcast arrives. The receiver is
 * registered in setupViews and unregistered in onDestroy.
 */
package com.welritec.Activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.util.AppConstants
import app.util.SquarePrefs
import com.welritec.Application.MyApplication
import com.welritec.R
import kotlinx.android.synthetic.main.activity_no_crop_preview.*

class NoCropPreviewActivity : AppCompatActivity() {

    private lateinit var prefManager: SquarePrefs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_crop_preview)
        setupViews()
    }

    private fun setupViews() {
        prefManager = SquarePrefs(this)
        registerReceiver(previewReceiver, IntentFilter().apply { addAction(AppConstants.premiumKey) })
        // Reads the static field that NoCropActivity fills just before starting this screen; if it
        // is null, the image view stays empty.
        ivPreviewNoCrop.setImageBitmap(NoCropActivity.sharedBitmap)
        ivBack.setOnClickListener { onBackPressed() }
        MyApplication.getInstance()!!.admobUtils.loadBanner(banner_preview_nocrop, "")
        // Must run after loadBanner, so the squareSplit flag can hide a banner that was just
        // requested.
        refreshBanner()
    }

    // Only ever hides the banner; clearing squareSplit later does not show it again on this
    // screen.
    private fun refreshBanner() {
        if (prefManager.squareSplit) banner_preview_nocrop!!.visibility = View.GONE
    }

    private val previewReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            if (intent == null) return
            if (intent.action == AppConstants.premiumKey) refreshBanner()
        }
    }

    override fun onDestroy() {
        // Wrapped so that super.onDestroy still runs if unregistering throws.
        try {
            unregisterReceiver(previewReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }
}
