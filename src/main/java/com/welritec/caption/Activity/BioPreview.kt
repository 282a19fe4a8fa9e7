/*
 * Shows one saved bio full screen, taking the BIoModel from the intent extra under key, choosing a
 * typeface from its language name and showing its message. The overlay gets its tint and
 * tap-to-close handler after a delay. Both the overlay and the close button go through
 * onBackPressed, which also clears the tint and plays a slide-out animation. Callers must put the
 * model under key before starting the activity, and onDestroy resets Utility.loadedFlag.
 */
package com.welritec.caption.Activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welritec.Application.MyApplication
import com.welritec.R
import com.welritec.caption.Model.BIoModel
import com.welritec.caption.Utils.Utility

class BioPreview : AppCompatActivity() {
     var overlay: View? = null
     var closeButton: View? = null

     var messageView: TextView? = null
     var headerView: TextView? = null
     var footerView: TextView? = null
     var nameView: TextView? = null
     var dateView: TextView? = null
     var countView: TextView? = null
     var imageView: ImageView? = null
     /**
      * Set in onCreate from the intent, before any view reads it.
      */
     lateinit var model: BIoModel

    override fun onBackPressed() {
        super.onBackPressed()
        // Resource 0 removes the overlay background, so the tint is gone as the screen closes.
        overlay!!.setBackgroundResource(0)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(com.welritec.R.layout.instastyle_activity_bio_preview)
        // The cast to a non-null BIoModel throws if the extra is absent or of another type.
        model = intent.getSerializableExtra(BIO_MODE_KEY) as BIoModel
        overlay = findViewById(R.id.overlay_layout)
        messageView = findViewById<TextView>(R.id.bio_text)
        headerView = findViewById<TextView>(R.id.text_header)
        footerView = findViewById<TextView>(R.id.text_footer)
        imageView = findViewById<ImageView>(R.id.avatar_imag_view)
        nameView = findViewById<TextView>(R.id.name_text)
        countView = findViewById<TextView>(R.id.htag_count_text)
        dateView = findViewById<TextView>(R.id.time_text)
        closeButton = findViewById(R.id.action_close_layout)
        // Names are trimmed but compared case-sensitively, so "English" falls through to the else
        // branch and gets the common face, the same as "english".
        if (model.languageName.trim().equals("english")) {
            messageView!!.setTypeface(MyApplication.getInstance()!!.getCommonFace())
        } else if (model.languageName.trim().equals("hindi")) {
            messageView!!.setTypeface(MyApplication.getInstance()!!.getHindiFace())
        } else if (model.languageName.trim().equals("gujarati")) {
            messageView!!.setTypeface(MyApplication.getInstance()!!.getGujaratiFace())
        } else {
            messageView!!.setTypeface(MyApplication.getInstance()!!.getCommonFace())
        }

        messageView!!.setText(model.message)
        // The tint and tap-to-close are applied only after 600 ms. Until then, tapping the overlay
        // does not close the screen, but the close button still does; once closing, the tint stays
        // off.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                if (isFinishing) {
                    return
                }
                overlay!!.setBackgroundColor(resources.getColor(R.color.transparent_instastyle))
                overlay!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        onBackPressed()
                    }
                })
            }
        }, 600)
        closeButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Reset each time this screen is destroyed, whether it was closed by the user or by the
        // system.
        Utility.loadedFlag = false
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /**
         * Exposed through key so callers such as BioMySaved can use the same extra name.
         */
        private val BIO_MODE_KEY = "bio_mode"

        val key: String
            get() = BIO_MODE_KEY
    }
}
