/*
 * Lets the user crop an image file named in the launch intent and hands the result to a follow-up
 * screen chosen by the PICKER_VIEW_TYPE extra. onCreate sets the layout and calls setupFromIntent,
 * which configures the CropImageView, wires the buttons, builds the progress dialog and three
 * horizontal ratio pickers, and shows only the picker that matches the type. The Done button
 * starts a crop whose callbacks save a JPEG into an app-private directory and then call
 * openResult. The aspectX and aspectY fields are shared state: setup and the pickers write them,
 * and they are read when preview and result screens are opened.
 */
package com.welritec.Activity

import android.app.ProgressDialog
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.appcompat.app.AppCompatActivity

import app.adapter2.GridAdapter
import app.util.AppUtils
import app.util.CenterItemDecoration
import app.util.CenterSnapHelper
import app.util.SquarePrefs

import ui.picker.CropAdapter
import ui.picker.NumberAdapter

import com.welritec.Application.MyApplication
import com.welritec.R
import com.isseiaoki.simplecropview.CropImageView

import com.isseiaoki.simplecropview.callback.CropCallback
import com.isseiaoki.simplecropview.callback.SaveCallback

import java.io.File

class CropActivity : AppCompatActivity() {
    private lateinit var prefManager: SquarePrefs
    /**
     * Width and height parts of the chosen ratio. They are 1:1 until setupFromIntent or the
     * panorama and grid pickers change them; the no-crop ratio picker never writes them.
     */
    private var aspectY = 1
    private var aspectX = 1
    /**
     * Passed as the initial frame when the image is loaded. setupFromIntent resets it to null, so
     * no preset frame rectangle is given.
     */
    private var cropRect: RectF? = null
    /**
     * Set from the inputUri extra in setupFromIntent. Reading it earlier throws
     * UninitializedPropertyAccessException, so startCrop depends on setup having run.
     */
    private lateinit var inputUri: Uri
    private val outputFormat = Bitmap.CompressFormat.JPEG
    /**
     * Holds -1 until setupFromIntent reads the extra. 1 shows the rvNoCrop picker, 2 shows
     * rvPanorama and 3 shows rvGrid. Any other value shows no picker, makes the preview button do
     * nothing and routes openResult to ResultActivity.
     */
    var pickerViewType = -1
        private set
    private lateinit var gridAdapter: GridAdapter
    /**
     * Each snap helper is attached to its RecyclerView and is also given to that list's adapter in
     * setupFromIntent.
     */
    private val gridSelection = CenterSnapHelper()
    private lateinit var panoramaAdapter: NumberAdapter
    private val panoramaSelection = CenterSnapHelper()
    /**
     * Callback for the initial image load. Its methods are empty, so a failed load shows the user
     * no message.
     */
    private val completionListener = CropCompletionListener()
    private lateinit var progressDialog: ProgressDialog
    private lateinit var ratioAdapter: CropAdapter
    private val ratioSelection = CenterSnapHelper()
    /**
     * One listener serves the Done, clear, both rotate and preview buttons, and it picks the
     * action from the clicked view's id. The rotate buttons turn the image by -90 or 90 degrees in
     * place.
     */
    private val clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            val id = view.id
            if (id == R.id.btnClear) {
                onBackPressed()
            } else if (id == R.id.buttonRotateLeft) {
                findViewById<CropImageView>(R.id.mCropView)!!.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D)
            } else if (id == R.id.buttonRotateRight) {
                findViewById<CropImageView>(R.id.mCropView)!!.rotateImage(CropImageView.RotateDegrees.ROTATE_90D)
            } else if (id == R.id.ivDone) {
                // A tap while AppUtils.isGranted() returns false is ignored without any feedback.
                if (AppUtils.isGranted()) {
                    startCrop()
                }
            } else if (id == R.id.ivPreview) {
                // The cropped bitmap is stored in the companion before the preview screen opens,
                // so that screen can read it. For type 1 or any other value, the tap does nothing.
                if (pickerViewType == 2) {
                    sharedBitmap = findViewById<CropImageView>(R.id.mCropView).croppedBitmap
                    PanoramamaPreviewActivity.start(this@CropActivity, aspectX, aspectY, false)
                }
                if (pickerViewType == 3) {
                    sharedBitmap = findViewById<CropImageView>(R.id.mCropView).croppedBitmap

                    GridPreviewActivity.start(this@CropActivity, aspectX, aspectY, false)

                }
            }
        }
    }
    /**
     * Text shown by the progress dialog. It stays empty unless the type is 1, 2 or 3, and it has
     * to be set before setupFromIntent builds the dialog further down.
     */
    private var progressMessage = ""

    /**
     * Receives the crop result. On success it saves the bitmap as a JPEG to a newly generated
     * outputUri; on failure it only closes the dialog and shows no message.
     */
    private val bitmapListener: CropCallback = object : CropCallback {
        override fun onError(e: Throwable) {
            dismissProgress()
        }

        override fun onSuccess(bitmap: Bitmap) {
            findViewById<CropImageView>(R.id.mCropView)!!.save(bitmap).let {

                it.compressFormat(outputFormat)
                it.execute(outputUri, saveListener)
            }

        }
    }

    /**
     * Last stage of the chain. It closes the dialog in both cases, and on success it passes the
     * saved file's Uri and the current aspect values to openResult.
     */
    private val saveListener: SaveCallback = object : SaveCallback {
        override fun onError(e: Throwable) {
            dismissProgress()
        }

        override fun onSuccess(uri: Uri) {
            dismissProgress()
            this@CropActivity.openResult(uri, aspectY, aspectX)
        }
    }

    /**
     * Each read builds a new timestamped file path, so every save started from bitmapListener
     * writes to its own file.
     */
    val outputUri: Uri
        get() = Uri.fromFile(File(createOutputPath()))

    /**
     * Marks the tooltip as shown before animating, so later launches skip it. The frame is made
     * visible and fades in; after the fade-in ends and 2000 ms pass, the fade-out starts and the
     * frame is set to GONE as that animation begins.
     */
    private fun showTooltips() {
        prefManager.setPreviewTooltip(true)

        val aniFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in_slow)
        aniFadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        val aniFadeOut = AnimationUtils.loadAnimation(this@CropActivity, R.anim.fade_out_slow)
                        aniFadeOut.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationRepeat(animation: Animation) {}
                            override fun onAnimationStart(animation: Animation) {
                                findViewById<FrameLayout>(R.id.frameStickerOpacityToolTips).visibility = View.GONE
                            }

                            override fun onAnimationEnd(animation: Animation) {}
                        })

                        findViewById<FrameLayout>(R.id.frameStickerOpacityToolTips).startAnimation(aniFadeOut)
                    }
                }, 2000)
            }
        })

        findViewById<FrameLayout>(R.id.frameStickerOpacityToolTips).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.frameStickerOpacityToolTips).startAnimation(aniFadeIn)
    }

    /**
     * Builds the path for one crop output. getDir returns an app-private directory, creating it if
     * needed, with Android's app_ prefix on the name. The file name is the folder name, then the
     * current time in milliseconds, then .jpg; for example, a folder name of crops at 1234 ms
     * gives crops1234.jpg inside that directory.
     */
    fun createOutputPath(): String {
        val cw = ContextWrapper(getApplicationContext())
        val directory = cw.getDir(AppUtils.folderName(), MODE_PRIVATE)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        return String.format("%s/%s",
                directory.getAbsolutePath(),
                AppUtils.folderName() + System.currentTimeMillis().toString() + ".jpg"
        )
    }

    /**
     * The dialog is shown first and closed by saveListener, or by bitmapListener when the crop
     * fails. The steps run as: inputUri, then bitmapListener, then save to outputUri, then
     * saveListener, then openResult.
     */
    fun startCrop() {
        showProgress()
        findViewById<CropImageView>(R.id.mCropView)!!.crop(inputUri).execute(
                bitmapListener)
    }

    /**
     * Called from both the crop and save error paths and after a successful save.
     */
    private fun dismissProgress() {
        progressDialog.dismiss()
    }

    /**
     * Runs from the save callback and does nothing once the activity is finishing. Its parameters
     * shadow the aspect fields, and the parameter values are the ones forwarded.
     */
    fun openResult(uri: Uri?, aspectY: Int, aspectX: Int) {

        if (!isFinishing) {
            // The crop counter goes up by one per result and stops at 3: 0 becomes 1, 2 becomes 3,
            // and 3 stays 3. Only exactly 3 is held, so a stored value above 3 would keep growing.
            if (prefManager.cropCount != 3) {
                prefManager.setCropCount(prefManager.cropCount.plus(1))
            }

            // Types 1 to 3 need a non-null Uri and otherwise show a toast with that literal text.
            // Any other type passes the Uri, even null, to ResultActivity.createIntent, which
            // takes aspectY before aspectX.
            if (pickerViewType == 1) {
                if (uri != null) {
                    NoCropActivity.start(this, uri, aspectX, aspectY)
                } else {
                    Toast.makeText(this, "toast_cannot_retrieve_cropped_image", Toast.LENGTH_SHORT).show()
                }
            } else if (pickerViewType == 2) {
                if (uri != null) {

                    PanoramResultActivity.launch(this, uri, aspectX, aspectY)
                } else {
                    Toast.makeText(this, "toast_cannot_retrieve_cropped_image", Toast.LENGTH_SHORT).show()
                }
            } else if (pickerViewType == 3) {
                if (uri != null) {
                    GridResultActivity.launch(this, uri, aspectX, aspectY)
                } else {
                    Toast.makeText(this, "toast_cannot_retrieve_cropped_image", Toast.LENGTH_SHORT).show()
                }
            } else {
                startActivity(ResultActivity.createIntent(this, uri, aspectY, aspectX))
            }
        }

    }

    /**
     * Must run after setContentView, since every step looks views up. It applies the per-type crop
     * setup, wires the clicks, loads the image, builds the dialog and all three pickers, loads a
     * banner and may schedule the tooltip.
     */
    fun setupFromIntent() {
        pickerViewType = intent.getIntExtra("PICKER_VIEW_TYPE", -1)
        // Type 1 leaves the aspect fields unchanged and hides the preview button.
        if (pickerViewType == 1) {
            findViewById<RecyclerView>(R.id.rvNoCrop).visibility = View.VISIBLE
            findViewById<CropImageView>(R.id.mCropView)!!.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW)
            findViewById<CropImageView>(R.id.mCropView).setPanorama(false)
            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(1, 1)

            findViewById<ImageView>(R.id.ivPreview).visibility = View.GONE
            progressMessage = "Creating No Crop Post"

        } else if (pickerViewType == 2) {
            findViewById<RecyclerView>(R.id.rvPanorama).visibility = View.VISIBLE
            findViewById<CropImageView>(R.id.mCropView)!!.setGuideShowMode(CropImageView.ShowMode.SHOW_ALWAYS)
            findViewById<CropImageView>(R.id.mCropView).setPanorama(true)
            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(1, 1)

            // These starting values match position 0 of the panorama picker, which is 1:1.
            aspectY = 1
            aspectX = 1
            progressMessage = "Creating Panorama"

        } else if (pickerViewType == 3) {
            findViewById<RecyclerView>(R.id.rvGrid).visibility = View.VISIBLE
            findViewById<CropImageView>(R.id.mCropView)!!.setGuideShowMode(CropImageView.ShowMode.SHOW_ALWAYS)
            findViewById<CropImageView>(R.id.mCropView).setPanorama(false)
            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(3, 1)

            // The 3:1 starting ratio matches position 0 of the grid picker.
            aspectY = 1
            aspectX = 3
            progressMessage = "Creating Grid"
        }


        findViewById<ImageView>(R.id.ivDone).setOnClickListener(clickListener)
        findViewById<ImageButton>(R.id.btnClear).setOnClickListener(clickListener)
        findViewById<ImageButton>(R.id.buttonRotateLeft).setOnClickListener(clickListener)
        findViewById<ImageButton>(R.id.buttonRotateRight).setOnClickListener(clickListener)
        findViewById<ImageView>(R.id.ivPreview).setOnClickListener(clickListener)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })


        prefManager = SquarePrefs(this)
        cropRect = null
        // The extra is a plain file path that is turned into a file Uri. If the extra is missing,
        // the File constructor throws NullPointerException.
        inputUri = Uri.fromFile(File(intent.getStringExtra("inputUri")))

        // Loads a thumbnail for display. The completion listener ignores the outcome.
        findViewById<CropImageView>(R.id.mCropView)!!.load(inputUri).let {

            it.initialFrameRect(cropRect)
            it.useThumbnail(true)
            it.execute(completionListener)
        }

        // The dialog is not cancelable, so it stays up until a crop or save callback closes it.
        // Its message is read here, only once.
        progressDialog = ProgressDialog(this, R.style.Theme_AppCompat_Light_Dialog)
        progressDialog.setMessage(progressMessage)
        progressDialog.setCancelable(false)


        // Ratio picker for type 1. Positions 0 to 4 give 1:1, 3:4, FIT_IMAGE mode, 3:2 and 16:9,
        // each with guides hidden. These choices leave aspectX and aspectY untouched, and any
        // other position does nothing.
        val ratioLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvNoCrop).setLayoutManager(ratioLayoutManager)
        ratioSelection.attachToRecyclerView(findViewById<RecyclerView>(R.id.rvNoCrop))
        ratioAdapter = CropAdapter(this, ratioSelection).apply {
            findViewById<RecyclerView>(R.id.rvNoCrop).adapter = this
            findViewById<RecyclerView>(R.id.rvNoCrop).addItemDecoration(CenterItemDecoration(0))
            this.listener = object : CropAdapter.OnCropSelectedListener {
                override fun onSelected(position: Int) {
                    when (position) {

                        0 -> {
                            findViewById<CropImageView>(R.id.mCropView).setGuideShowMode(CropImageView.ShowMode.NOT_SHOW)
                            findViewById<CropImageView>(R.id.mCropView).setPanorama(false)
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(1, 1)
                        }

                        1 -> {
                            findViewById<CropImageView>(R.id.mCropView).setGuideShowMode(CropImageView.ShowMode.NOT_SHOW)
                            findViewById<CropImageView>(R.id.mCropView).setPanorama(false)
                            findViewById<CropImageView>(R.id.mCropView).setCropMode(CropImageView.CropMode.RATIO_3_4)
                        }
                        2 -> {
                            findViewById<CropImageView>(R.id.mCropView).setGuideShowMode(CropImageView.ShowMode.NOT_SHOW)
                            findViewById<CropImageView>(R.id.mCropView).setPanorama(false)
                            findViewById<CropImageView>(R.id.mCropView).setCropMode(CropImageView.CropMode.FIT_IMAGE)
                        }
                        3 -> {
                            findViewById<CropImageView>(R.id.mCropView).setGuideShowMode(CropImageView.ShowMode.NOT_SHOW)
                            findViewById<CropImageView>(R.id.mCropView).setPanorama(false)
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(3, 2)
                        }
                        4 -> {
                            findViewById<CropImageView>(R.id.mCropView).setGuideShowMode(CropImageView.ShowMode.NOT_SHOW)
                            findViewById<CropImageView>(R.id.mCropView).setPanorama(false)
                            findViewById<CropImageView>(R.id.mCropView).setCropMode(CropImageView.CropMode.RATIO_16_9)
                        }
                    }
                }
            }
        }


        val panoramaLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvPanorama).setLayoutManager(panoramaLayoutManager)
        panoramaSelection.attachToRecyclerView(findViewById<RecyclerView>(R.id.rvPanorama))

        // Panorama picker: position n sets a ratio of n+1 to 1 and the matching aspect values. For
        // example, position 2 gives 3:1 with aspectX 3 and aspectY 1. Positions past 9 change
        // nothing.
        panoramaAdapter = NumberAdapter(this, panoramaSelection).apply {
            findViewById<RecyclerView>(R.id.rvPanorama).setAdapter(this)
            findViewById<RecyclerView>(R.id.rvPanorama).addItemDecoration(CenterItemDecoration(0))
            this.listener = object : NumberAdapter.OnNumberSelectedListener {
                override fun onSelected(position: Int) {


                    when (position) {

                        0 -> {

                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(1, 1)
                            aspectY = 1
                            aspectX = 1
                        }
                        1 -> {

                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(2, 1)
                            aspectY = 1
                            aspectX = 2
                        }
                        2 -> {

                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(3, 1)
                            aspectY = 1
                            aspectX = 3
                        }
                        3 -> {

                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(4, 1)
                            aspectY = 1
                            aspectX = 4
                        }
                        4 -> {

                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(5, 1)
                            aspectY = 1
                            aspectX = 5
                        }
                        5 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(6, 1)
                            aspectY = 1
                            aspectX = 6
                        }
                        6 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(7, 1)
                            aspectY = 1
                            aspectX = 7

                        }
                        7 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(8, 1)
                            aspectY = 1
                            aspectX = 8
                        }
                        8 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(9, 1)
                            aspectY = 1
                            aspectX = 9
                        }
                        9 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(10, 1)
                            aspectY = 1
                            aspectX = 10
                        }
                    }


                }
            }
        }


        val gridLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvGrid).setLayoutManager(gridLayoutManager)
        gridSelection.attachToRecyclerView(findViewById<RecyclerView>(R.id.rvGrid))

        // Grid picker: positions 0 to 9 give 3 wide by n+1 high, so position 4 sets 3:5 with
        // aspectY 5. Positions 10 to 12 give 2 wide by n-9 high, so position 11 sets 2:2.
        // setCustomRatio takes width first, in the same order as aspectX then aspectY.
        gridAdapter = GridAdapter(this, gridSelection).apply {
            findViewById<RecyclerView>(R.id.rvGrid).setAdapter(this)
            findViewById<RecyclerView>(R.id.rvGrid).addItemDecoration(CenterItemDecoration(0))
            this.listener = object : GridAdapter.OnGridItemSelectedListener {
                override fun onItemSelected(position: Int) {
                    when (position) {
                        0 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(3, 1)

                            aspectY = 1
                            aspectX = 3

                        }
                        1 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(3, 2)

                            aspectY = 2
                            aspectX = 3
                        }
                        2 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(3, 3)

                            aspectY = 3
                            aspectX = 3

                        }
                        3 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(3, 4)

                            aspectY = 4
                            aspectX = 3

                        }
                        4 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(3, 5)

                            aspectY = 5
                            aspectX = 3

                        }
                        5 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(3, 6)

                            aspectY = 6
                            aspectX = 3

                        }
                        6 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(3, 7)

                            aspectY = 7
                            aspectX = 3

                        }
                        7 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(3, 8)

                            aspectY = 8
                            aspectX = 3

                        }
                        8 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(3, 9)

                            aspectY = 9
                            aspectX = 3

                        }
                        9 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(3, 10)

                            aspectY = 10
                            aspectX = 3

                        }
                        10 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(2, 1)

                            aspectY = 1
                            aspectX = 2

                        }
                        11 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(2, 2)

                            aspectY = 2
                            aspectX = 2

                        }
                        12 -> {
                            findViewById<CropImageView>(R.id.mCropView).setCustomRatio(2, 3)

                            aspectY = 3
                            aspectX = 2

                        }
                    }
                }
            }
        }
        // Loads an ad banner into the container. The !! throws if getInstance returns null.
        MyApplication.getInstance()!!.admobUtils.loadBanner(findViewById<LinearLayout>(R.id.banner_container_activity_crop), "")


        // The tooltip is shown only while the stored flag is false, and never for type 1, where
        // the preview button is hidden. It appears after 1000 ms.
        if (!prefManager.getPreviewTooltip()) {
            if(pickerViewType != 1) {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        showTooltips()
                    }
                }, 1000)
            }
        }


    }

    /**
     * Needs progressDialog, which setupFromIntent creates.
     */
    fun showProgress() {
        progressDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * setContentView has to come first because setupFromIntent finds every view in that layout.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop)


        setupFromIntent()
    }

    /**
     * sharedBitmap lives in the companion, so it outlives each activity instance and keeps
     * referencing the last previewed crop until it is overwritten.
     */
    companion object {
        private val TAG: String = CropActivity::class.java.simpleName

        // Cropped bitmap handed over to the preview screens.
        var sharedBitmap: Bitmap? = null
    }
}
