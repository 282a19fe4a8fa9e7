/*
 * Splits an image received by URI into a grid of equal tiles, shows them in a swipeable pager and
 * saves them as numbered JPEG files in a folder named after the app on external storage. onCreate
 * decodes the bitmap and starts LoadImagesTask, which fills the shared tiles list that the pager
 * adapter, the save step and allImagesSaved all read. Saving runs in SaveImagesTask, and
 * afterwards the file check decides which result message appears and then whether a share prompt
 * is shown. Preferences in SquarePrefs hold the counters for the rate-us icon, its one-time
 * tooltip and the share prompt's LATER/NEVER stages. Back navigation asks for confirmation while
 * any tile file is still missing.
 */
package com.welritec.Activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ads.AdManager.InterstitialListener
import app.util.AppConstants
import app.util.AppUtils
import app.util.SquarePrefs
import com.welritec.R
import com.welritec.Application.MyApplication
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.activity_panoram_result.*
import kotlinx.android.synthetic.main.adapter_image.view.*
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class PanoramResultActivity : AppCompatActivity() {

    private var imagePagerAdapter: ImagePagerAdapter? = null
    /**
     * Posts hideRateUsRunnable after the rate-us icon is tapped.
     */
    val handler = Handler()

    /**
     * Hides the rate-us icon; run five seconds after the icon is tapped.
     */
    private val hideRateUsRunnable = object : Runnable {
        override fun run() {
            ivRateUs!!.visibility = View.GONE
        }
    }
    private lateinit var prefManager: SquarePrefs
    private var saveCard: CardView? = null
    private var sourceBitmap: Bitmap? = null
    private var columns: Int = 0
    private var rows: Int = 0
    /**
     * Row-major tile list filled by splitBitmap; the pager adapter shows this same list, and the
     * save and existence checks use its indices as file numbers.
     */
    val tiles: ArrayList<Bitmap> = ArrayList()
    /**
     * Registered in onCreate for the AppConstants.premiumKey action and unregistered in onDestroy.
     */
    private val shareReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                AppConstants.premiumKey -> {
                }
            }
        }
    }
    private var backButton: ImageView? = null
    private var saveCountText: TextView? = null
    private var startPosition: Int = 0

    /**
     * Target folder: the external storage root plus the app name, set in onCreate.
     */
    private var saveDir: File? = null
    /**
     * Holds "<millis>_<app name>_", built once per activity instance so each launch writes new
     * file names rather than overwriting earlier tiles.
     */
    private var fileNamePrefix: String? = null

    /**
     * Shows the rate-us icon only when the stored crop count is exactly 3, and shows the tooltip
     * the first time that happens; for any other count the icon is hidden.
     */
    private fun updateRateUsVisibility() {
        if (prefManager.cropCount == 3) {
            ivRateUs!!.visibility = View.VISIBLE
            if (!prefManager.getRateTooltip()) {
                showRateUsTooltip()
            }
        } else {
            ivRateUs!!.visibility = View.GONE
        }
    }

    // Returns false when there are no tiles at all.
    fun allImagesSaved(): Boolean {
        var saved = false
        for (index in tiles.indices) {
            // The path must match the one built in saveImagesToDisk; tile 0 maps to
            // "<prefix>0.jpg".
            val file = File("${saveDir}/${fileNamePrefix}$index.jpg")
            if (!file.exists()) return false
            saved = true
        }
        return saved
    }

    /**
     * Runs on SaveImagesTask's background thread.
     */
    private fun saveImagesToDisk() {
        val count = prefManager.getOnClickTap()
        // The tap counter goes up once per save attempt, before any file is written, and
        // showShareDialog reads it.
        prefManager.setOnClickTap(count + 1)

        try {
            // mkdir creates only the last folder level; if it fails, the first FileOutputStream
            // throws and the catch below handles it.
            if (!saveDir!!.exists()) {
                saveDir!!.mkdir()
                Log.e("savedfile", "file created")
            }

            // Each tile is written on the calling thread, SaveImagesTask's background thread.
            for (index in tiles.indices) {
                val imageFile = File("$saveDir/$fileNamePrefix$index.jpg")
                val outputStream = FileOutputStream(imageFile)
                val bitmap = tiles[index]
                // Quality 100 is the highest JPEG setting; the stream is closed before the file is
                // handed to the media scanner.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.close()

                // Scanning makes each new file visible to gallery apps; the completion callback
                // does nothing.
                MediaScannerConnection.scanFile(
                    this@PanoramResultActivity,
                    arrayOf(imageFile.toString()),
                    null
                ) { _, _ -> }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fades the tooltip in, holds it for four seconds, fades it out and then hides it.
     */
    private fun showRateUsTooltip() {
        try {
            // The flag is stored before the animation starts, so updateRateUsVisibility never
            // triggers the tooltip a second time, even if the animation throws.
            prefManager.setRateTooltip(true)
            val animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)
            animationFadeIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    try {
                        Handler().postDelayed({
                            val animationFadeOut = AnimationUtils.loadAnimation(
                                this@PanoramResultActivity,
                                R.anim.fade_out
                            )
                            animationFadeOut.setAnimationListener(object :
                                Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation) {
                                }

                                override fun onAnimationEnd(animation: Animation) {
                                    frameStickerOpacityToolTips.visibility = View.GONE
                                }

                                override fun onAnimationRepeat(animation: Animation) {
                                }
                            })
                            frameStickerOpacityToolTips.startAnimation(animationFadeOut)
                        }, 4000)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            frameStickerOpacityToolTips.visibility = View.VISIBLE
            frameStickerOpacityToolTips.startAnimation(animationFadeIn)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the share prompt, which has three stages stored as the share-later level (0, 1, 2);
     * each stage needs more save taps before the dialog appears.
     */
    private fun showShareDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Share App")
        builder.setMessage(getString(R.string.tellDialogText))
        var isCondition: Boolean = false
        builder.setCancelable(false)
        // Tap thresholds per level: level 0 needs more than 4 taps, level 1 more than 14, level 2
        // more than 24; once shareNever is set the condition is false at every level.
        if (prefManager.getSetShareLater() == 0) {
            isCondition = prefManager.getOnClickTap() > 4 && !prefManager.shareNever
        } else if (prefManager.getSetShareLater() == 1) {
            isCondition = prefManager.getOnClickTap() > 14 && !prefManager.shareNever
        } else if (prefManager.getSetShareLater() == 2) {
            isCondition = prefManager.getOnClickTap() > 24 && !prefManager.shareNever
        }
        if (!prefManager.shareNever) {
            // At levels 0 and 1 the button reads LATER and raises the level by one, so after the
            // first LATER the prompt waits until the tap count passes 14; at level 2 or above it
            // reads NEVER and stops all future prompts.
            builder.setNegativeButton(if (prefManager.getSetShareLater() >= 2) " NEVER" else "LATER") { di, _ ->
                if (prefManager.getSetShareLater() >= 2) {
                    prefManager.setShareNever(true)
                } else {
                    prefManager.setShareLater(prefManager.getSetShareLater() + 1)
                }
                di.dismiss()
            }

            // Sharing also sets shareNever, so a user who shares is not asked again.
            builder.setPositiveButton("SHARE") { di, _ ->
                prefManager.setShareNever(true)
                AppUtils.shareText(this)
                di.dismiss()
            }
            // The dialog is shown only when the threshold is met; button colours can be set only
            // after show(), because getButton needs the created dialog.
            if (isCondition) {
                val alert = builder.create()
                alert.show()
                val positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE)
                positiveButton.setTextColor(ContextCompat.getColor(this, R.color.bg_bottom))
                val negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                negativeButton.setTextColor(ContextCompat.getColor(this, R.color.bg_bottom))
            }
        }
    }


    /**
     * Cuts the bitmap into rows × cols tiles of equal size and appends them row by row to tiles.
     */
    private fun splitBitmap(bitmap: Bitmap, rows: Int, cols: Int) {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)


        // Integer division drops leftover pixels: a 1000×600 image split into 3 columns and 2 rows
        // gives 333×300 tiles, and the last pixel column is never copied.
        val chunkWidth = bitmap.width / cols
        val chunkHeight = bitmap.height / rows


        for (y in 0 until rows) {
            for (x in 0 until cols) {
                val chunkBitmap = Bitmap.createBitmap(
                    bitmap,
                    x * chunkWidth,
                    y * chunkHeight,
                    chunkWidth,
                    chunkHeight
                )
                tiles.add(chunkBitmap)
            }
        }
    }

    /**
     * Pager adapter over an in-memory bitmap list, with one inflated adapter_image view per page.
     */
    inner class ImagePagerAdapter(
        private val context: Context,
        private val images: ArrayList<Bitmap>
    ) :
        PagerAdapter() {
        override fun getCount(): Int = images.size


        /**
         * With more than one tile each page takes 80% of the pager width, so part of the next tile
         * shows at the edge.
         */
        override fun getPageWidth(position: Int): Float {
            if (images.size > 1) {
                return 0.8f
            } else {
                return 1.0f
            }
        }

        /**
         * Glide loads the Bitmap directly into the page's image view, scaled with fitCenter and
         * without a fade.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layout =
                LayoutInflater.from(context)
                    .inflate(R.layout.adapter_image, container, false)
            try {
                Glide.with(context)
                    .load(images[position])
                    .apply(RequestOptions().fitCenter().dontAnimate()).into(layout.imageViewImage)

            } catch (e: Exception) {
                e.printStackTrace()
            }

            layout.imageViewImage.setOnClickListener { }
            container.addView(layout)
            return layout
        }

        /**
         * The removal casts to ConstraintLayout, so the root of adapter_image must be that type.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as ConstraintLayout)
        }

        /**
         * instantiateItem returns the inflated view itself, so plain identity matches the page to
         * its view.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }
    }

    /**
     * While any tile file is missing, the user must confirm before leaving; otherwise it goes
     * straight to MainActivity.
     */
    override fun onBackPressed() {
        try {
            if (!allImagesSaved()) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.app_name))
                builder.setMessage(getString(R.string.do_you_want_to_exit_this_page_without_saving_your_photo))
                builder.setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                    dialog!!.dismiss()
                    // NEW_TASK with CLEAR_TASK starts MainActivity as a fresh task and removes
                    // this activity and everything under it.
                    startActivity(
                        Intent(
                            this@PanoramResultActivity,
                            MainActivity::class.java
                        ).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                    )
                }
                builder.setNegativeButton(getString(R.string.no)) { dialog, _ ->
                    dialog!!.dismiss()
                }

                val alert = builder.create()
                alert.show()
                val negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                negativeButton.setTextColor(getResources().getColor(R.color.bg_top))
                val positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE)
                positiveButton.setTextColor(getResources().getColor(R.color.bg_top1))
            } else {
                startActivity(Intent(this@PanoramResultActivity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("WrongThread")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_panoram_result)
        prefManager = SquarePrefs(this)
        saveDir = File(
            Environment.getExternalStorageDirectory()
                .toString() + "/" + resources.getString(R.string.app_name)
        )
        // If an interstitial is ready it is shown, and the rate-us check waits until it closes;
        // otherwise the check runs at once.
        if (MyApplication.getInstance()!!.admobUtils?.isInterstitialLoaded == true) {
            MyApplication.getInstance()!!.admobUtils?.showInterstitialOrFallback()
            MyApplication.getInstance()!!.admobUtils?.setInterstitialListener(object :
                InterstitialListener {
                override fun onInterstitialLoaded() {

                }

                override fun onInterstitialClosed() {
                    updateRateUsVisibility()
                }

                override fun onInterstitialFailed() {

                }

                override fun onInterstitialClicked() {

                }
            })
        } else {
            updateRateUsVisibility()
        }
        // The prefix is fixed here, so every save from this screen writes to the same names and
        // allImagesSaved can detect a finished save.
        fileNamePrefix =
            System.currentTimeMillis().toString() + "_" + getString(R.string.app_name) + "_"
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarSave))
        supportActionBar!!.title = ""
        // Below Lollipop the spinner is tinted white by wrapping its drawable; on newer versions a
        // SRC_IN colour filter does the same.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val drawable =
                DrawableCompat.wrap(progressSaveResult.indeterminateDrawable)
            DrawableCompat.setTint(drawable, ContextCompat.getColor(applicationContext, android.R.color.white))
            progressSaveResult.indeterminateDrawable =
                DrawableCompat.unwrap<Drawable>(drawable)
        } else {
            progressSaveResult.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(
                    applicationContext!!,
                    android.R.color.white
                ), PorterDuff.Mode.SRC_IN
            )
        }
        saveCountText = findViewById(R.id.save_items)
        saveCard = findViewById(R.id.rel_save_result)
        backButton = findViewById(R.id.homeButton)

        val intentFilter = IntentFilter()
        intentFilter.addAction(AppConstants.premiumKey)
        registerReceiver(shareReceiver, intentFilter)

        MyApplication.getInstance()!!.admobUtils.loadBanner(banner_container_result, "")

        // rows and columns default to 0 when the extras are missing; launch always supplies both.
        val imageUri = intent.data
        rows = getIntent().getIntExtra("rows", 0)
        columns = getIntent().getIntExtra("columns", 0)
        if (imageUri != null) {
            try {
                sourceBitmap =
                    MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // The source file at the URI's path is deleted after decoding, so the tiles live in memory
        // until they are saved.
        File(imageUri!!.path).delete()
        if (sourceBitmap == null) {
            // The image could not be read or decoded, so there is nothing to split.
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Saving starts only while some tile file is missing; a second tap after a full save just
        // shows a toast.
        relSaveResult!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (!allImagesSaved()) {
                    SaveImagesTask().execute()
                } else {
                    Toast.makeText(this@PanoramResultActivity, "Already image saved", Toast.LENGTH_SHORT).show()
                }
            }

        })
        ivRateUs!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Opens the app's store page through a market: URI; if no app can handle it the
                // exception is ignored.
                val uri = Uri.parse("market://details?id=" + packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                )
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                }
                // Resetting the crop count means updateRateUsVisibility hides the icon on later
                // screens until the count reaches 3 again.
                prefManager.setCropCount(0)
                handler.postDelayed(hideRateUsRunnable, 5000)
            }

        })
        backButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }

        })
        // Must run last, after sourceBitmap, rows and columns are set, since the task splits
        // sourceBitmap.
        LoadImagesTask().execute()

    }

    /**
     * Splits the decoded bitmap and then builds the pager and indicator from the resulting tiles.
     */
    private inner class LoadImagesTask : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void?): Void? {
            // The split is posted to the main thread before doInBackground returns, so it runs
            // ahead of onPostExecute on that queue and tiles is filled when the adapter is built.
            runOnUiThread {
                splitBitmap(sourceBitmap!!, rows, columns)
            }
            return null
        }

        override fun onPreExecute() {
            super.onPreExecute()
            progressLoader.visibility = View.VISIBLE
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            progressLoader.visibility = View.GONE
            imagePagerAdapter =
                ImagePagerAdapter(this@PanoramResultActivity, tiles)
            viewPagerImages.adapter = imagePagerAdapter
            viewPagerIndicator.setViewPager(viewPagerImages)
            AppUtils.logPageView(this@PanoramResultActivity)
            AppUtils.logSaveScreen(this@PanoramResultActivity)


            // Several tiles get side padding, a 3dp page margin and a transformer that moves pages
            // 10dp left while the first page is current; a single tile hides the indicator.
            if (tiles.size > 1) {
                // The label counts tiles, for example a 2×3 grid shows "Save 6 images".
                saveCountText!!.text = "Save ${tiles.size} images"
                layoutSavelbl!!.visibility = View.VISIBLE
                viewPagerIndicator.visibility = View.VISIBLE
                viewPagerImages.clipToPadding = false
                viewPagerImages.setPadding(10, 0, 10, 0)
                viewPagerImages.pageMargin = AppUtils.dpToPx(3)
                viewPagerImages.setPageTransformer(false, object : ViewPager.PageTransformer {
                    override fun transformPage(vp: View, position: Float) {

                        if (viewPagerImages.currentItem == 0) {
                            vp.translationX =
                                AppUtils.dpToPx(-10).toFloat()
                        } else {
                            vp.translationX = 0f
                        }

                    }

                })
            } else {
                saveCountText!!.text = "Save ${tiles.size} image"
                layoutSavelbl!!.visibility = View.VISIBLE
                viewPagerIndicator.visibility = View.GONE
            }
            // startPosition is never reassigned, so the pager opens on the first tile.
            viewPagerImages.currentItem = startPosition
            viewPagerIndicator.setItemsCount(tiles.size)
            viewPagerIndicator.setItemType(1)
            viewPagerIndicator.setItemSelectedColors(
                arrayListOf(Color.parseColor("#000000"))
            )
            viewPagerIndicator.setItemsUnselectedColors(
                arrayListOf(Color.parseColor("#d8d8d8"))
            )
        }
    }

    /**
     * Writes all tiles in the background while the save label is replaced by a spinner.
     */
    private inner class SaveImagesTask : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void?): Void? {

            saveImagesToDisk()
            return null
        }

        override fun onPreExecute() {
            super.onPreExecute()
            progressSaveResult!!.visibility = View.VISIBLE
            layoutSavelbl!!.visibility = View.GONE
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            progressSaveResult!!.visibility = View.GONE
            layoutSavelbl!!.visibility = View.VISIBLE
            // A tile missing after the save means a write failed.
            if (allImagesSaved()) {
                Toast.makeText(this@PanoramResultActivity, "Image Saved", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this@PanoramResultActivity, R.string.something_wrong, Toast.LENGTH_SHORT).show()
            }
            // Runs after every save, success or failure; showShareDialog decides by its thresholds
            // whether the prompt appears.
            showShareDialog()

        }
    }


    override fun onDestroy() {
        try {
            // Pairs with the registerReceiver call in onCreate; the exception is caught because
            // onCreate can return early and finish before registering.
            unregisterReceiver(shareReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Note the parameter order is columns then rows, while the extras are read by key, so the
         * order in the intent does not matter.
         */
        fun launch(context: Context, uri: Uri, columns: Int, rows: Int) {
            val intent = Intent(context, PanoramResultActivity::class.java)
            intent.data = uri
            intent.putExtra("rows", rows)
            intent.putExtra("columns", columns)
            context.startActivity(intent)
        }
    }
}
