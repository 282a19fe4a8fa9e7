/*
 * Lets the user pick a photo and shows it through a two-colour glitch filter, tuned with a slider
 * and a set of colour pairs. The picker result arrives in onActivityResult and goes one of two
 * ways. The path from PickerActivity runs through CompressImageTask, which shrinks it, applies its
 * EXIF rotation, writes a JPEG and reloads it with Glide. An image from the system chooser is
 * loaded by Glide straight from its URI. Both routes end by setting loadedBitmap and calling
 * applyEffect, which filters loadedBitmap with startColor, endColor and the slider value. The
 * swatches, the list and the slider only change those inputs and call applyEffect again.
 */
package com.soltanor.Activity

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.image.store.BitmapStore
import app.melvivia.RecyclerTouchListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.soltanor.R
import com.soltanor.Adapter.FilterAdapter
import com.soltanor.Model.DataItem
import com.soltanor.Model.RgbColor
import com.soltanor.View.CustomImageView18
import com.soltanor.View.GlitchFilter
import com.briderix.gallery.model.MediaItem
import com.briderix.gallery.view.PickerActivity

import jp.co.cyberagent.android.gpuimage.GPUImage

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class GlichMainActivity : BaseActivity() {

    private var imagePath: String? = null

    /**
     * Created in onCreate over filterList, so refreshFilterList is only usable after onCreate has
     * run.
     */
    private lateinit var filterAdapter: FilterAdapter

    /**
     * Set together with loadedBitmap in both Glide callbacks and holds the same object.
     */
    private lateinit var sourceBitmap: Bitmap

    /**
     * Output cap in pixels for compressImage; with maxHeight also 1280 the bounding box is square,
     * so which of the two names is used in each comparison does not change the result.
     */
    private val maxWidth = 1280f

    private val maxHeight = 1280f

    /**
     * The unfiltered image that every applyEffect call starts from; it stays null until a Glide
     * load completes, and applyEffect does nothing while it is null.
     */
    private var loadedBitmap: Bitmap? = null

    /**
     * Set around the filtering in applyEffect; no shown code reads it.
     */
    private var processing: Boolean = false

    /**
     * Gates the slider listener; it is private and never reassigned here, so every slider change
     * reaches applyEffect.
     */
    private var ready: Boolean = true

    /**
     * Selects which axes the slider offset feeds; it is private and never reassigned in this
     * class, so only the horizontal branch of applyEffect runs.
     */
    private var mode: Int = 0

    /**
     * Colour channels are fractions from 0 to 1, the range parseHexColor produces and
     * selectionColors scales back by 255.
     */
    var startColor: RgbColor = RgbColor(1f, 0f, 0f)

    var endColor: RgbColor = RgbColor(0f, 1f, 1f)



    /**
     * Indexes here are shared by the swatches (0 to 5), the RecyclerView positions and
     * FilterAdapter, so reordering entries changes all three.
     */
    private val filterList = ArrayList<DataItem>()


    /**
     * Same effect as a list tap but without a range check, so a position beyond filterList throws;
     * a null start or end throws on the !! as well.
     */
    private fun applyValue(filterPosition: Int)
    {
        startColor = filterList.get(filterPosition).start!!
        endColor = filterList.get(filterPosition).end!!
        applyEffect()
    }

    /**
     * Builds a 200 by 200 preview of colour pair p, a horizontal gradient from its start colour at
     * x 0 to its end colour at x 200. Each channel is scaled by 255 and truncated, so 0.5 becomes
     * 127.
     */
    private fun selectionColors(p: Int): Bitmap{
        val one = filterList.get(p).start!!
        val two = filterList.get(p).end!!

        val fullWidth = 200f
        val fullHeight = 200f
        val halfWidth = 100f
        val swatch =
            Bitmap.createBitmap(fullWidth.toInt(), fullHeight.toInt(), Bitmap.Config.ARGB_8888)

        val canvas = Canvas(swatch)

        //START SIDE LINE
        val linePlain = Paint()
        linePlain.setColor(
            Color.rgb(
                (255 * one.r).toInt(),
                (255 * one.g).toInt(),
                (255 * one.b).toInt()
            )
        )

        //END SIDE LINE
        val lineRect = Paint()

        lineRect.setColor(
            Color.rgb(
                (255 * two.r).toInt(),
                (255 * two.g).toInt(),
                (255 * two.b).toInt()
            )
        )

        //DRAW LINEAR GRADIENT
        val start = Paint()
        // The gradient spans exactly the bitmap width, so MIRROR tiling only matters for pixels
        // outside 0 to 200.
        start.shader = LinearGradient(
            0f,
            0f,
            halfWidth * 2,
            0f,
            Color.rgb((255 * one.r).toInt(), (255 * one.g).toInt(), (255 * one.b).toInt()),
            Color.rgb((255 * two.r).toInt(), (255 * two.g).toInt(), (255 * two.b).toInt()),
            Shader.TileMode.MIRROR
        )
        canvas.drawRect(0f, 0f, fullWidth, fullHeight, start)


        return swatch
    }

    /**
     * Converts a colour string to the 0 to 1 channel form the filter uses, for example a channel
     * of 255 gives 1.0 and 128 about 0.502.
     */
    private fun parseHexColor(hexColor: String): RgbColor {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a bad
        // entry in initFilters fails in onCreate.
        val intColor = Color.parseColor(hexColor)
        val red = Color.red(intColor) / 255.0f
        val green = Color.green(intColor) / 255.0f
        val blue = Color.blue(intColor) / 255.0f
        return RgbColor(red, green, blue)
    }

    /**
     * Fills filterList with 22 colour pairs, each followed by its reverse. It must run before the
     * swatch setup in onCreate, which reads positions 0 to 5.
     */
    private fun initFilters() {
        filterList.add(DataItem().apply { start = RgbColor(0.0f, 1.0f, 1.0f); end = RgbColor(1.0f, 0.0f, 0.0f) }) // Cyan To Red
        filterList.add(DataItem().apply { start = RgbColor(1.0f, 0.0f, 0.0f); end = RgbColor(0.0f, 1.0f, 1.0f) }) // Red To Cyan
        filterList.add(DataItem().apply { start = RgbColor(1.0f, 1.0f, 0.0f); end = RgbColor(0.0f, 0.0f, 1.0f) }) // Yellow To Blue
        filterList.add(DataItem().apply { start = RgbColor(0.0f, 0.0f, 1.0f); end = RgbColor(1.0f, 1.0f, 0.0f) }) // Blue To Yellow
        filterList.add(DataItem().apply { start = RgbColor(1.0f, 0.0f, 1.0f); end = RgbColor(0.0f, 1.0f, 0.0f) }) // Magenta To Green
        filterList.add(DataItem().apply { start = RgbColor(0.0f, 1.0f, 0.0f); end = RgbColor(1.0f, 0.0f, 1.0f) }) // Green To Magenta

        filterList.add(DataItem().apply { start = parseHexColor("#000fff"); end = parseHexColor("#fff000") })
        filterList.add(DataItem().apply { start = parseHexColor("#fff000"); end = parseHexColor("#000fff") })
        filterList.add(DataItem().apply { start = parseHexColor("#ff000f"); end = parseHexColor("#00fff0") })
        filterList.add(DataItem().apply { start = parseHexColor("#00fff0"); end = parseHexColor("#ff000f") })
        filterList.add(DataItem().apply { start = parseHexColor("#f000ff"); end = parseHexColor("#0fff00") })
        filterList.add(DataItem().apply { start = parseHexColor("#0fff00"); end = parseHexColor("#f000ff") })
        filterList.add(DataItem().apply { start = parseHexColor("#f0f000"); end = parseHexColor("#0f0fff") })
        filterList.add(DataItem().apply { start = parseHexColor("#0f0fff"); end = parseHexColor("#f0f000") })
        filterList.add(DataItem().apply { start = parseHexColor("#00f0f0"); end = parseHexColor("#ff0f0f") })
        filterList.add(DataItem().apply { start = parseHexColor("#ff0f0f"); end = parseHexColor("#00f0f0") })
        filterList.add(DataItem().apply { start = parseHexColor("#000ff0"); end = parseHexColor("#fff00f") })
        filterList.add(DataItem().apply { start = parseHexColor("#fff00f"); end = parseHexColor("#000ff0") })
        filterList.add(DataItem().apply { start = parseHexColor("#0ff000"); end = parseHexColor("#f00fff") })
        filterList.add(DataItem().apply { start = parseHexColor("#f00fff"); end = parseHexColor("#0ff000") })
        filterList.add(DataItem().apply { start = parseHexColor("#f0000f"); end = parseHexColor("#0ffff0") })
        filterList.add(DataItem().apply { start = parseHexColor("#0ffff0"); end = parseHexColor("#f0000f") })
    }
    /**
     * Starts the gallery picker; its result comes back with request code 1101 and carries either
     * IS_EXIT or a MEDIA list.
     */
    private fun getImageFromGallery() {
        val intent = Intent(this@GlichMainActivity, PickerActivity::class.java).apply {
            putExtra("KEY", resources.getString(R.string.app_name))
        }
        startActivityForResult(intent, 1101)
        overridePendingTransition(0, 0)
    }

    private fun openSaveScreen() {
        // Hands over the bitmap currently shown, which is the last filtered result, through the
        // BitmapStore singleton.
        BitmapStore.getInstance().bitmap = (findViewById<ImageView>(R.id.ivImageView).drawable as BitmapDrawable).toBitmap()
        val intent = Intent(this@GlichMainActivity, SaveActivty::class.java)
        startActivity(intent)
    }

    /**
     * Finishes the activity directly on back.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Always filters loadedBitmap, the unfiltered loaded image, so repeated calls replace the
     * effect instead of stacking it. Does nothing until an image has been loaded. Runs on the
     * calling thread, so each slider step filters the whole bitmap before returning.
     */
    fun applyEffect() {
        if (loadedBitmap != null) {
            processing = true
            var hOffset = 0f
            var vOffset = 0f

            // The slider progress becomes a fraction offset: progress 50 gives 50 * 0.2 / 100 =
            // 0.1 horizontally in mode 0, 0.08 on both axes in mode 1 and 0.1 vertically in mode
            // 2.
            if (mode == 0) {
                hOffset = findViewById<SeekBar>(R.id.sbDistance).progress * 0.2f / 100f
            } else if (mode == 1) {
                hOffset = findViewById<SeekBar>(R.id.sbDistance).progress * 0.16f / 100f
                vOffset = hOffset
            } else if (mode == 2) {
                vOffset = findViewById<SeekBar>(R.id.sbDistance).progress * 0.2f / 100f
            }

            // A new GPUImage is built on every call, so each slider step creates a fresh filter
            // instance.
            val gpuImage = GPUImage(this@GlichMainActivity)
            gpuImage.setFilter(GlitchFilter(hOffset,vOffset,startColor.r,startColor.g,startColor.b,endColor.r,endColor.g,endColor.b))
            if (loadedBitmap != null) {
                // Only the ImageView receives the filtered bitmap; loadedBitmap is left as loaded,
                // which is what keeps effects from stacking.
                findViewById<ImageView>(R.id.ivImageView).setImageBitmap(gpuImage.getBitmapWithFilterApplied(loadedBitmap))
            }
            processing = false
        }
    }


    fun refreshFilterList() {
        filterAdapter.notifyDataSetChanged()

    }


    /**
     * Hides the editing area, opens the picker, builds the colour pairs and then wires up the
     * slider, list and swatches that all end in applyEffect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_glitch)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // Indicate clickable toolbar icon to left using drawable and
        // change content inset to align toolbar text
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.logo)
        findViewById<Toolbar>(R.id.toolbar).setContentInsetStartWithNavigation(0)
        findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(Color.WHITE)
        // Enable default "Back" toolbar arrow
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("")

        // Hidden until a Glide callback loads an image and makes it visible again.
        findViewById<ConstraintLayout>(R.id.clMain).visibility = View.GONE
        runAction { getImageFromGallery() }
        initFilters()
        // Runs once after one second; if no image has been loaded by then, applyEffect returns
        // without doing anything.
        Handler().postDelayed(Runnable {
            applyEffect() }, 1000)

        findViewById<LinearLayout>(R.id.tvImport).setOnClickListener { launchGallery() }

        // Every progress change, from the user or from code, refilters the whole image.
        findViewById<SeekBar>(R.id.sbDistance).setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (ready) {
                    applyEffect()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })




        // Adapter
        filterAdapter = FilterAdapter(this, filterList)


        // Layout Managers
        val filterLayoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)


        // RecyclerView
        findViewById<RecyclerView>(R.id.filterRecyclerView).apply {
            layoutManager = filterLayoutManager
            itemAnimator = DefaultItemAnimator()
            adapter = filterAdapter

            addOnItemTouchListener(
                RecyclerTouchListener(
                    this@GlichMainActivity,
                    this,
                    FilterClickListener()
                )
            )
        }

        // The six swatches show pairs 0 to 5 and apply the same pairs when clicked, so they rely
        // on initFilters having run above.
        findViewById<CustomImageView18>(R.id.colorSelection1).setImageBitmap(selectionColors(0))
        findViewById<CustomImageView18>(R.id.colorSelection2).setImageBitmap(selectionColors(1))
        findViewById<CustomImageView18>(R.id.colorSelection3).setImageBitmap(selectionColors(2))
        findViewById<CustomImageView18>(R.id.colorSelection4).setImageBitmap(selectionColors(3))
        findViewById<CustomImageView18>(R.id.colorSelection5).setImageBitmap(selectionColors(4))
        findViewById<CustomImageView18>(R.id.colorSelection6).setImageBitmap(selectionColors(5))
        findViewById<CustomImageView18>(R.id.colorSelection1).setOnClickListener { applyValue(0) }
        findViewById<CustomImageView18>(R.id.colorSelection2).setOnClickListener { applyValue(1) }
        findViewById<CustomImageView18>(R.id.colorSelection3).setOnClickListener { applyValue(2) }
        findViewById<CustomImageView18>(R.id.colorSelection4).setOnClickListener { applyValue(3) }
        findViewById<CustomImageView18>(R.id.colorSelection5).setOnClickListener { applyValue(4) }
        findViewById<CustomImageView18>(R.id.colorSelection6).setOnClickListener { applyValue(5) }

    }

    /**
     * Opens the system chooser for any image; its result is handled under request code 11 and
     * skips compression.
     */
    private fun launchGallery() {
        //Create intent
        val intent = Intent()
        //Set type to image
        intent.type = "image/*"
        //Set action to get content
        intent.action = Intent.ACTION_GET_CONTENT
        //Start the chooser; the picked image comes back with request code 11
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 11)
    }

    /**
     * Handles three request codes: 1101 from PickerActivity, 10001 which only refreshes the list,
     * and 11 from the system chooser.
     */
    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)


        if (reqCode == 1101) {
            if (resultCode == RESULT_OK) {

                // A successful picker result without an Intent throws here.
                if (data == null) {
                    throw NullPointerException()
                }
                // The picker can ask the app to close; on API 21 and later the task is also
                // removed from recents.
                val isExit = data.getBooleanExtra("IS_EXIT", false)
                if (isExit) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAndRemoveTask()
                    } else {
                        finishAffinity()
                    }
                } else {
                    // Only the first picked MediaItem is used; a missing or empty MEDIA list
                    // throws on the !! or the index.
                    var galleryItemsReceived = data.getParcelableArrayListExtra<Parcelable>("MEDIA")
                    CompressImageTask().execute((galleryItemsReceived!![0] as MediaItem).path)

                }
            }
        }
        if (reqCode == 10001 && resultCode == Activity.RESULT_OK) {
            refreshFilterList()
        }

        // A chooser result with no Intent is ignored.
        if (reqCode == 11 && resultCode == RESULT_OK)
        {
            if (data != null) {

                val imageView = findViewById<ImageView>(R.id.ivImageView)
                // Decodes at the ImageView's current size with fitCenter, so the working bitmap is
                // no larger than the view.
                Glide.with(this).asDrawable().fitCenter()
                    .override(imageView.width, imageView.height)
                    .load(data.data)
                    .into(object : CustomTarget<Drawable?>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    // Same steps as CompressImageTask.onPostExecute: store the bitmap, show the
                    // editor, reset the slider and refilter.
                    override fun onResourceReady(
                        @NonNull resource: Drawable,
                        @Nullable transition: Transition<in Drawable?>?,
                    ) {
                        // Handle the real bitmap in this callback.
                        sourceBitmap = resource.toBitmap()
                        loadedBitmap = sourceBitmap

                        findViewById<ConstraintLayout>(R.id.clMain).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivImageView).setImageBitmap(loadedBitmap)
                        // Moving the slider back to 0 fires its listener when the value changes,
                        // so with the explicit call below the image can be filtered twice, both
                        // times with zero offset.
                        findViewById<SeekBar>(R.id.sbDistance).progress = 0
                        findViewById<SeekBar>(R.id.sbDistance).postInvalidate()
                        applyEffect()
                    }
                })
            }
        }

    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_process_screen, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_save) {
            openSaveScreen()
            return true
        }
        if (item.itemId == android.R.id.home) {//toolbar back icon event
            runAction { finish() }
            return true
        }


        return super.onOptionsItemSelected(item)
    }

    /**
     * Applies a colour pair tapped in the list.
     */
    inner class FilterClickListener : RecyclerTouchListener.ClickListener {

        override fun onItemClick(view: View?, position: Int) {

            // Positions outside 0 until filterList.size are ignored.
            if (position >= 0 && position < filterList.size) {
                startColor = filterList[position].start!!
                endColor = filterList[position].end!!
                applyEffect()



            }
        }

        override fun onItemLongClick(view: View?, position: Int) {

        }
    }
    /**
     * Shrinks a picked file on a background thread and then loads the result on the main thread; a
     * spinner dialog shows from onPreExecute until onPostExecute.
     */
    inner class CompressImageTask : AsyncTask<String, Void, String>() {

        /**
         * Created in onPreExecute, which always runs before onPostExecute dismisses it.
         */
        lateinit var progressDialog: ProgressDialog

        override fun onPreExecute() {
            super.onPreExecute()

            progressDialog = ProgressDialog(this@GlichMainActivity)
            progressDialog.apply {
                setMessage("Loading...")

                isIndeterminate = false
                setProgressStyle(ProgressDialog.STYLE_SPINNER)
                setCancelable(true)
            }.show()
        }

        /**
         * Returns the path of the written JPEG, or null when no path was passed.
         */
        override fun doInBackground(vararg arguments: String?): String? {
            if (arguments.size != 0) {
                if (arguments[0] != null) {
                    return compressImage(arguments[0]!!)
                }
            }
            return null
        }

        /**
         * Loads the compressed file back through Glide at the view size and then follows the same
         * steps as the chooser branch.
         */
        override fun onPostExecute(param: String) {
            progressDialog.dismiss()
            val imageView = findViewById<ImageView>(R.id.ivImageView)
            Glide.with(this@GlichMainActivity).asDrawable().fitCenter()
                .override(imageView.width, imageView.height)
                .load(Uri.fromFile(File(param)))
                .into(object: CustomTarget<Drawable?>(){
                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onResourceReady(@NonNull resource: Drawable, @Nullable transition: Transition<in Drawable?>?) {
                    // Handle the real bitmap in this callback.
                    sourceBitmap = resource.toBitmap()
                    loadedBitmap = sourceBitmap

                    findViewById<ConstraintLayout>(R.id.clMain).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivImageView).setImageBitmap(loadedBitmap)
                    findViewById<SeekBar>(R.id.sbDistance).progress = 0
                    findViewById<SeekBar>(R.id.sbDistance).postInvalidate()
                    applyEffect()
                }
            })
        }

        /**
         * Decodes a downsampled copy of the file, scales it to fit within 1280 by 1280, rotates it
         * by its EXIF orientation and writes it as JPEG at quality 80, returning the output path.
         */
        fun compressImage(imagePath: String): String {
            val options: BitmapFactory.Options
            var scaledBitmap: Bitmap? = null

            options = BitmapFactory.Options()

            // by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
            // you try the use the bitmap here, you will get null.
            options.inJustDecodeBounds = true
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight.
            var bmp: Bitmap? = BitmapFactory.decodeFile(imagePath, options)
            var actualHeight: Int = options.outHeight
            var actualWidth: Int = options.outWidth



            // Example: 4000 wide by 3000 high gives imgRatio 1.33 against maxRatio 1, so the
            // else-if branch sets height to 1280 / 4000 * 3000 = 960 and width to 1280. A 3000 by
            // 4000 image takes the first branch and becomes 960 by 1280.
            val imgRatio = actualWidth.toFloat() / actualHeight.toFloat()
            val maxRatio = maxHeight / maxWidth



            // Images already within 1280 on both sides keep their size.
            if (actualHeight > maxWidth || actualWidth > maxHeight) {
                if (imgRatio < maxRatio) {
                    actualWidth = (maxWidth / actualHeight * actualWidth).toInt()
                    actualHeight = maxWidth.toInt()
                } else if (imgRatio > maxRatio) {
                    actualHeight = (maxHeight / actualWidth * actualHeight).toInt()
                    actualWidth = maxHeight.toInt()
                } else {
                    actualHeight = maxWidth.toInt()
                    actualWidth = maxHeight.toInt()

                }
            }


            // setting inSampleSize value allows to load a scaled down version of the original image
            options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight)

            // inJustDecodeBounds set to false to load the actual bitmap
            options.inJustDecodeBounds = false

            // this options allow android to claim the bitmap memory if it runs low on memory
            options.inDither = false
            options.inPurgeable = true
            options.inInputShareable = true
            options.inTempStorage = ByteArray(16 * 1024)

            try {
                //  load the bitmap from its path
                bmp = BitmapFactory.decodeFile(imagePath, options)
            } catch (exception: OutOfMemoryError) {
                exception.printStackTrace()

            }

            try {
                // RGB_565 has no alpha channel, so any transparency in the source is lost.
                scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.RGB_565)
            } catch (exception: OutOfMemoryError) {
                exception.printStackTrace()
            }

            // After the full decode, outWidth and outHeight hold the decoded, subsampled size, so
            // these ratios map the decoded bitmap onto the target. For the 4000 by 3000 example
            // decoded with sample size 3 to about 1333 by 1000, ratioX is about 0.96.
            val ratioX = actualWidth / options.outWidth.toFloat()
            val ratioY = actualHeight / options.outHeight.toFloat()
            val middleX = actualWidth / 2.0f
            val middleY = actualHeight / 2.0f

            val scaleMatrix = Matrix()
            // Scaling about the target centre, while the bitmap is drawn centred on that same
            // point, makes its edges land on the canvas edges.
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

            val canvas = Canvas(scaledBitmap!!)
            canvas.matrix = scaleMatrix
            canvas.drawBitmap(
                bmp!!,
                middleX - bmp.width / 2,
                middleY - bmp.height / 2,
                Paint(Paint.FILTER_BITMAP_FLAG)
            )

            // The decoded full bitmap is no longer needed once it has been drawn into
            // scaledBitmap.
            bmp.recycle()

            val exif: ExifInterface
            // Without an orientation tag the matrix stays identity; if ExifInterface throws
            // IOException, the image is kept unrotated.
            try {
                exif = ExifInterface(imagePath)
                val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                val matrix = Matrix()
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90f)
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180f)
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270f)
                }
                // Rotating by 90 or 270 swaps width and height, so a 1280 by 960 image becomes 960
                // by 1280.
                scaledBitmap = Bitmap.createBitmap(
                    scaledBitmap,
                    0,
                    0,
                    scaledBitmap.width,
                    scaledBitmap.height,
                    matrix,
                    true
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }

            val out: FileOutputStream?
            val filepath = buildOutputPath()
            // If the output file cannot be opened, the exception is printed and the path is still
            // returned.
            try {
                out = FileOutputStream(filepath)

                //  write the compressed bitmap at the destination specified by filename.
          if(scaledBitmap != null)
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
          else
              throw NullPointerException()
                out.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

            return filepath

        }


        /**
         * Picks a decoder subsampling factor from the bounds-only decode. It starts from the
         * smaller rounded side ratio, then raises it until the decoded pixel count is at most
         * twice the requested count. For 4000 by 3000 into 1280 by 960, both ratios round 3.125 to
         * 3, and 12,000,000 / 9 is about 1,333,333, under the cap of 2,457,600, so 3 is returned.
         */
        fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1

            // When neither side exceeds the request, the factor stays 1 unless the pixel loop
            // below raises it.
            if (height > reqHeight || width > reqWidth) {
                val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
                val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())
                inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
            }
            val totalPixels = (width * height).toFloat()
            val totalReqPixelsCap = (reqWidth * reqHeight * 2).toFloat()

            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++
            }

            return inSampleSize
        }

        /**
         * Builds a file path under external storage at Android/data/<package>/Files/Compressed,
         * creating the folders when they are missing.
         */
        fun buildOutputPath(): String {
            val path =
                Environment.getExternalStorageDirectory().toString() + "/Android/data/" + applicationContext.packageName + "/Files/" + ("Compressed")
            val mediaStorageDir = File(path)
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs()
            }

            // Names use the current millisecond, so two calls in the same millisecond return the
            // same path and the second write replaces the first.
            val mImageName = "IMG_" + System.currentTimeMillis().toString() + ".jpg"
            return mediaStorageDir.absolutePath + "/" + mImageName

        }
    }
}
