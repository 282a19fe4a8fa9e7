/*
 * Lets the user place a picked image, uncropped, over a background that is either a blurred copy
 * of itself or a solid color, and then capture the result. initViews loads the image from the
 * intent's data URI, builds the blurred copy and a color list, and wires up the blur slider, the
 * color strip and the two buttons that swap between them. Every change sets edited, which makes
 * back press ask before leaving. The composed view is captured into sharedBitmap before the
 * preview or result screen opens, and onDestroy unregisters the receiver and recycles both
 * bitmaps.
 */
package com.welritec.Activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter2.ColorAdapter
import app.bitmap.BitmapCapture
import app.palette.ColorPalette
import app.util.AppConstants
import app.util.BitmapBlurrer
import app.util.CenterItemDecoration
import app.util.CenterSnapHelper
import app.util.SquarePrefs
import com.welritec.Application.MyApplication
import com.welritec.R
import kotlinx.android.synthetic.main.activity_no_crop.*
import java.io.IOException

class NoCropActivity : AppCompatActivity() {

    /**
     * Blurred copy of inputBitmap shown in ivBlurbg; it is replaced on each slider move and
     * recycled in onDestroy.
     */
    lateinit var blurBitmap: Bitmap
    lateinit var inputBitmap: Bitmap
    /**
     * Blur radius passed to BitmapBlurrer; it starts at 12.5, the value the slider gives at
     * progress 50 (50 / 4).
     */
    var blurValue = 12.5f
    var edited = false
    private val blurReceiver = CloseReceiver()
    /**
     * Background choices as hex strings; adapter positions index straight into this list.
     */
    var colorList = ArrayList<String>()

    private val snapHelper = CenterSnapHelper()
    private lateinit var bgColorListAdapter: ColorAdapter
    private lateinit var slideUpAnimation: Animation
    private lateinit var slideDownAnimation: Animation

    companion object {
        /**
         * Holds the captured composite so the preview and result screens can read it without
         * passing a bitmap through an Intent; each capture overwrites it.
         */
        var sharedBitmap: Bitmap? = null

        /**
         * The image travels as the intent's data, which initViews reads back as intent.data.
         */
        fun start(ctx: Context, imageUri: Uri, cols: Int, rows: Int) {
            ctx.startActivity(Intent(ctx, NoCropActivity::class.java).also {
                it.data = imageUri
                it.putExtra("rows", rows)
                it.putExtra("columns", cols)
            })
        }
    }

    /**
     * After recycling, neither bitmap can be drawn again, so this must only run once nothing will
     * show them, as in onDestroy.
     */
    private fun releaseBitmaps() {
        inputBitmap.recycle()
        blurBitmap.recycle()
        System.gc(); Runtime.getRuntime().gc()
    }

    private lateinit var prefManager: SquarePrefs

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        setContentView(R.layout.activity_no_crop)
        initViews()
    }

    private fun initViews() {
        prefManager = SquarePrefs(this)
        rvBackground.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvBackground.addItemDecoration(CenterItemDecoration(0))
        snapHelper.attachToRecyclerView(rvBackground)
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(blurReceiver, IntentFilter().apply { addAction(AppConstants.premiumKey) })
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        try {
            inputBitmap = MediaStore.Images.Media.getBitmap(contentResolver, intent.data)
        } catch (e: IOException) {
            e.printStackTrace()
            // Without the picture there is nothing to edit: say so and go back.
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // Blurred once up front with the starting blurValue, so the background is ready before the
        // slider is touched.
        blurBitmap = BitmapBlurrer.blurBitmap(this, inputBitmap, blurValue)
        ivMainImage.setImageBitmap(inputBitmap)
        ivBlurbg.setImageBitmap(blurBitmap)

        //Colors
        colorList.add("#FFFFFF")
        colorList.add("#000000")
        colorList.addAll(ColorPalette.extractColors(inputBitmap)!!)

        bgColorListAdapter = ColorAdapter(this, snapHelper, colorList)

        seekbarImgBlur.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 0 is skipped, so blurValue stays within 0.25 to 25; for example,
                // progress 50 gives 50 / 4 = 12.5, the starting value. Each change blurs the full
                // input image again.
                if (progress > 0 && progress <= 100) {
                    blurValue = progress.toFloat() / 4
                    blurBitmap = BitmapBlurrer.blurBitmap(applicationContext, inputBitmap, blurValue)
                    ivBlurbg.setImageBitmap(blurBitmap)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Marks the image as edited. Touching the slider, picking a color or
                // opening the preview sets it, and onBackPressed then asks before leaving.
                edited = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        toolbar.setNavigationOnClickListener { onBackPressed() }

        // The preview gets a capture of viewFullImage taken at this moment, so it shows the
        // current background and blur.
        ivPreview.setOnClickListener {
            edited = true
            sharedBitmap = BitmapCapture.captureView(viewFullImage, false)
            startActivity(Intent(this, NoCropPreviewActivity::class.java))
        }

        relColor.setOnClickListener { showColorPanel() }
        relBlur.setOnClickListener { showBlurPanel() }
        btnClearNoCrop.setOnClickListener { onBackPressed() }

        // Finishing after starting the result screen removes this editor from the back stack, and
        // its onDestroy then recycles the input and blurred bitmaps.
        ivNoCropDone.setOnClickListener {
            sharedBitmap = BitmapCapture.captureView(viewFullImage, false)
            startActivity(Intent(this, NoCropResultActivity::class.java))
            finish()
        }

        // Waits one second after setup; showTooltip records the flag in prefs, so later visits
        // skip the tooltip.
        if (!prefManager.getPreviewTooltip()) Handler().postDelayed({ showTooltip() }, 1000)

        MyApplication.getInstance()!!.admobUtils.loadBanner(banner_nocrop, "")
    }

    /**
     * Switching to blur puts the blurred bitmap back, replacing any solid color picked earlier,
     * then swaps the color strip out for the slider.
     */
    private fun showBlurPanel() {
        ivColor.setImageResource(R.drawable.ic_color_inactive)
        ivBLur.setImageResource(R.drawable.ic_blur_active)
        ivColorIndicator.visibility = View.INVISIBLE
        ivBlurIndicator.visibility = View.VISIBLE
        ivBlurbg.setImageBitmap(blurBitmap)

        if (layoutBgList.visibility == View.VISIBLE) {
            layoutBgList.startAnimation(slideDownAnimation)
            layoutBgList.visibility = View.GONE
        }

        // The visibility checks here and above keep a repeated tap from replaying an animation on
        // a panel that is already in place.
        if (layoutSeekbar.visibility != View.VISIBLE) {
            layoutSeekbar.startAnimation(slideUpAnimation)
            layoutSeekbar.visibility = View.VISIBLE
        }
    }

    private fun showColorPanel() {
        // The adapter and its listener are set again on every call; the listener fills ivBlurbg
        // with the chosen color and leaves blurBitmap untouched, so the blur panel can restore it.
        rvBackground.adapter = bgColorListAdapter
        bgColorListAdapter.setOnColorSelectedListener(object : ColorAdapter.OnColorSelectedListener {
            override fun onColorSelected(pos: Int) {
                edited = true
                ivBlurbg.setImageDrawable(ColorDrawable(Color.parseColor(colorList[pos])))
            }
        })

        ivColor.setImageResource(R.drawable.ic_color_active)
        ivBLur.setImageResource(R.drawable.ic_blur_inactive)
        ivColorIndicator.visibility = View.VISIBLE
        ivBlurIndicator.visibility = View.INVISIBLE

        if (layoutSeekbar.visibility == View.VISIBLE) {
            layoutSeekbar.startAnimation(slideDownAnimation)
            layoutSeekbar.visibility = View.GONE
        }

        if (layoutBgList.visibility != View.VISIBLE) {
            layoutBgList.startAnimation(slideUpAnimation)
            layoutBgList.visibility = View.VISIBLE
        }
    }

    /**
     * With no edits the screen closes at once; otherwise a dialog offers to leave, which runs the
     * default back handling, or to stay, which only dismisses.
     */
    override fun onBackPressed() {
        if (edited) {
            try {
                val dialog =
                    AlertDialog.Builder(this).setTitle(getString(R.string.exit_dialog_title)).setMessage(
                            getString(R.string.exit_dialog_message)
                        ).setPositiveButton(getString(R.string.exit_dialog_leave)) { d, _ ->
                            d!!.dismiss(); super.onBackPressed()
                        }.setNegativeButton(getString(R.string.exit_dialog_stay), DismissListener).create()

                dialog.show()
                // The button colors are set after show(), because getButton returns the dialog's
                // buttons only once it has been shown.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.bg_top))
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.bg_top1))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A single shared listener for the stay button; it holds no state, so one instance serves
     * every dialog.
     */
    object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) = dialog!!.dismiss()
    }

    inner class CloseReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            if (intent == null) return
            if (intent.action == AppConstants.premiumKey) {
                // nothing is done for this broadcast here
            }
        }
    }

    override fun onDestroy() {
        try {
            // Wrapped so that super.onDestroy still runs if either call throws. The receiver goes
            // first, as the bitmaps are missing when the picture could not be read.
            unregisterReceiver(blurReceiver); releaseBitmaps()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * The flag is saved before animating, so the tooltip is not shown again even if the screen
     * closes during the animation.
     */
    private fun showTooltip() {
        prefManager.setPreviewTooltip(true)
        val fadein = AnimationUtils.loadAnimation(this, R.anim.fade_in_slow)
        fadein.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                Handler().postDelayed({
                    val fadeout = AnimationUtils.loadAnimation(
                        this@NoCropActivity, R.anim.fade_out_slow
                    )

                    fadeout.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                            frameStickerOpacityToolTipsNoCrop.visibility = View.GONE
                        }

                        override fun onAnimationEnd(animation: Animation) {}
                        override fun onAnimationRepeat(animation: Animation) {}
                    })

                    frameStickerOpacityToolTipsNoCrop.startAnimation(fadeout)
                }, 2000) // hides the tooltip again 2 seconds after it has appeared
            }
        })

        frameStickerOpacityToolTipsNoCrop.run {
            visibility = View.VISIBLE
            startAnimation(fadein)
        }
    }
}
