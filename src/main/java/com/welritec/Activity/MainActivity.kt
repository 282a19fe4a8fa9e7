/*
 * Runs the home screen. onCreate links each feature card to its activity or to the media picker,
 * and starts a promo banner that switches to a random entry every ten seconds. It then runs, in
 * this order, the unlock-ad setup, the rate and share prompts, the install report and the update
 * notices. Cards of picker type 1 and 2 are locked by a flag in SquarePrefs. Until the flag is
 * set, the card shows a dialog whose confirm listener calls admobUtils, and the rewarded callbacks
 * registered here set the flag and reopen the picker. The static pickerViewType holds the tapped
 * card across those callbacks and the storage permission result.
 */
package com.welritec.Activity

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.ads.AdManager
import app.network.ApiClient
import app.util.ViewHelper
import app.util.AppUtils
import app.util.CacheDirHelper
import app.util.DeviceIdGenerator
import app.util.ImageUrls
import app.util.PackagePrefs
import app.util.SquarePrefs

import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import com.welritec.R
import com.welritec.caption.Activity.CaptionMainActivity
import com.welritec.coolFont.Activity.CoolfontActivity
import com.welritec.gallery.view.PickerActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import okhttp3.ResponseBody

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.Date

import org.json.JSONObject

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MainActivity : AppCompatActivity() {

    /**
     * Read from the firsttime key. It is 0 only on the first launch, and that same launch stores 1
     * under the key.
     */
    var launchCount: Int = 0
    /**
     * Filled by checkForUpdates on each pass over the update list, so after the loop these fields
     * describe the last entry it read.
     */
    var updateType: String? = null
    var updateLink: String? = null
    var updateLinkText: String? = null
    var updateDescription: String? = null
    var appVersion: String? = null
    var updateStatus: Int = 0
    var forceLevel: Int = 0
    var updateCancelable: Boolean = false
    var updateButtonText: String? = null

    /**
     * Built when the activity object is constructed, so the base URL is fixed at that moment for
     * this instance.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(Api.baseUrlHolder.getBaseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private val apiService = retrofit.create(Api::class.java)
    lateinit var  activity:AppCompatActivity
    lateinit var userDataStore: PackagePrefs
    lateinit var prefManager: SquarePrefs
    /**
     * Both handlers are created with no looper argument, so they post to the thread that
     * constructs the activity. handler schedules hiding the lock icons, and delayHandler drives
     * the promo banner loop.
     */
    private val handler = Handler()
    private val delayHandler = Handler()
    /**
     * Hides only the lock icon of the card named by pickerViewType. Type 3 and the initial -1 hide
     * nothing.
     */
    private val hideUnlockIcons = Runnable {
        if (pickerViewType == 1) {
            findViewById<ImageView>(R.id.ivUnlockNoCrop).visibility = View.GONE
        } else if (pickerViewType == 2) {
            findViewById<ImageView>(R.id.ivUnlockPanorama).visibility = View.GONE
        }
    }
    /**
     * Reruns showPromoBanner only while promo data exists. showPromoBanner posts this runnable
     * again, which keeps the loop going.
     */
    private val promoBannerRunnable = Runnable {
        val app = MyApplication.getInstance()

        if (app!!.getPromoData() != null) {
            showPromoBanner()
        }
    }

    lateinit var toolbar:Toolbar

    companion object{
        /**
         * Shared by all instances and set by the card taps: 1 for no crop, 2 for panorama, 3 for
         * grid. It stays -1 until a card is tapped.
         */
        var pickerViewType: Int = -1
    }
    /**
     * Starts PickerActivity only when storage permission is already held. Otherwise
     * checkStoragePermission sends a request, and onRequestPermissionsResult reopens the picker
     * with pickerViewType once the permission is granted.
     */
    private fun openPicker(type: Int) {
        if (checkStoragePermission()) {
            val intent = Intent(this@MainActivity, PickerActivity::class.java)
            intent.putExtra("IMAGES_LIMIT", 5)
            intent.putExtra("VIDEOS_LIMIT", 1)
            intent.putExtra("REQUEST_RESULT_CODE", 1)
            intent.putExtra("PICKER_VIEW_TYPE", type)
            startActivity(intent)
        }
    }

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is granted. Otherwise it fires a request with code
     * 999, which onRequestPermissionsResult handles, and returns false at once without waiting for
     * the answer.
     */
    fun checkStoragePermission(): Boolean {
        val write = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val listPermissionsNeeded = ArrayList<String>()
        if (write != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        return if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                listPermissionsNeeded.toTypedArray(), 999
            )
            false
        } else {
            true
        }
    }



    /**
     * Shows one random promo in the banner card and schedules the next run ten seconds later.
     */
    private fun showPromoBanner() {
        try {
            // Returning before the repost at the end ends the banner loop once the activity is
            // finishing.
            if (activity.isFinishing) return
            val app = MyApplication.getInstance()

            // With no promo data the !! throws. The catch below swallows it and skips the repost,
            // so the loop stops.
            val promoList = app!!.getPromoData()!!
            if (promoList.size == 0) return

            if (app.getPromoData() != null) {
                // The index is uniform over 0 until size. For example, with 3 promos it is 0, 1 or
                // 2.
                val random = if (promoList.size == 1) 0 else (0 until promoList.size).random()

                val request = Glide.with(activity)
                    .load(ImageUrls.getIconBannerUrl(promoList[random]!!))
                request.thumbnail(0.4f)
                request.apply(RequestOptions().centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(findViewById<AppCompatImageView>(R.id.imageView_app_icon))

                val promoTitle = findViewById<AppCompatTextView>(R.id.textView_promo_title)
                promoTitle.text = app.getPromoData()!![random].title

                val promoDesc = findViewById<AppCompatTextView>(R.id.textView_promo_desc)
                promoDesc.text = app.getPromoData()!![random].discription

                findViewById<CardView>(R.id.cardBanner).visibility = View.VISIBLE

                // Opens the promo link when it is non-empty. Otherwise it opens the store page of
                // the promo package, and the !! there throws if that package is null.
                findViewById<AppCompatTextView>(R.id.button_promo_action).setOnClickListener {
                    val link = app.getPromoData()!![random].link
                    if (link != null && link.isNotEmpty()) {
                        openUrl(applicationContext, link)
                    } else {
                        openPlayStore(applicationContext,app.getPromoData()!![random].pacakge!!)
                    }
                }
            } else {
                findViewById<CardView>(R.id.cardBanner).visibility = View.GONE
            }
            // Each run schedules exactly one follow-up, so the banner changes every 10,000 ms
            // while promos exist.
            if (MyApplication.getInstance()!!.getPromoData()!!.size > 0) {
                delayHandler.postDelayed(promoBannerRunnable,10000)}
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counts a share day, then fetches the appshare data. The share link, fallback text and image
     * come from MyApplication.getStoreData, not from parsing the response string.
     */
    private fun fetchAppShareImage() {
        try {
            val count = userDataStore.getInt(AppUtils.shareDayCountKey)
            userDataStore.putInt(AppUtils.shareDayCountKey, count + 1)

            // The count above is stored before this check. onCreate calls this method only when
            // connected, however, so the count grows only on online launches.
            if (!AppUtils.isNetworkConnected(activity)) return

            val api = ApiClient()
            val params = api.buildParams()

            api.enqueue(api.getApi().getData("appshare", params), object : ApiClient.ResponseCallback {
                override fun onSuccess(response: Response<ResponseBody>) {
                    try {
                        val responseString = response.body()?.string()
                        // A null body makes the !! throw. The catch then leaves the stored
                        // response, link and image as they were.
                        userDataStore.putString(AppUtils.storeShareResponseKey, responseString!!)
                        val app = MyApplication.getInstance()
                        if (app!!.getStoreData() != null) {
                            val storeData = MyApplication.getInstance()!!.getStoreData()
                            val link = storeData!!.link
                            userDataStore.putString(AppUtils.bitlyKey, link!!)
                            val appBitly = userDataStore.getString(AppUtils.bitlyKey)
                            AppUtils.shareLink = appBitly!!
                            AppUtils.fallbackText = storeData.text
                            val imageUrl = ImageUrls.getImageUrl(MyApplication.getInstance()!!.getStoreData()!!)
                            // The download runs on its own task, and that task writes
                            // SHAREIMAGEPATH for the Share menu item.
                            ImageDownloadTask(imageUrl, AppUtils.appShareImageName).execute()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Errors are ignored, so the previous share data stays in place.
                override fun onError(code: Int, message: String?) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Epoch millis after which the rate prompt may appear. It is loaded from preferences by
     * checkRateAndShareDialogs.
     */
    var rateRemindTime:Long =0

    var shareRemindTime :Long =0


    lateinit var firstTimePrefs: SharedPreferences



    /**
     * On the first launch, seeds remind times 3 and 5 days after startDate. On every launch, it
     * shows a prompt when startDate has passed its remind time and the matching once-flag is not
     * 1. For example, a first launch at time T gives a rate time of T + 259,200,000 ms and a share
     * time of T + 432,000,000 ms.
     */
    fun checkRateAndShareDialogs() {

        // All rate and share state lives in this file, apart from the
        // share day count in PackagePrefs.
        firstTimePrefs = getSharedPreferences("isFirstTime", MODE_PRIVATE)
        launchCount = firstTimePrefs.getInt("firsttime", 0)
        // The rate, share and update dialogs all reuse this one builder. Each of them sets the
        // title, message, cancelable flag and positive and neutral buttons before create(), so
        // nothing from one dialog carries into the next. It must exist before showUpdateDialog
        // runs.
        dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)



        val editor = firstTimePrefs.edit()
        if (launchCount == 0) {
            editor.putInt("firsttime", 1)
            editor.apply()



            val rateDate: Date = Date(startDate.getTime() + 3 * dayMillis)







            val shareDate: Date = Date(startDate.getTime() + 5 * dayMillis)

            Log.d(             "DATEISSSS",             "date asdasdsadasd" + rateDate        )

            // The preference keys are string resources. Changing a resource's text changes the
            // key, so values stored under the old text are no longer found.
            editor.putLong(getString(R.string.rateRemindTime), rateDate.time);


            editor.putLong(getString(R.string.shareRemindTime), shareDate.time);


            // Day counts start at 0. They decide when Later turns into Never in the dialogs.
            editor.putInt(getString(R.string.rateDayCount), 0);
            editor.putInt(getString(R.string.shareDayCount), 0);


            editor.apply()
        }


        rateRemindTime = firstTimePrefs.getLong(getString(R.string.rateRemindTime), 0);

        shareRemindTime = firstTimePrefs.getLong(getString(R.string.shareRemindTime), 0);

        Log.d(
            "DATEISSSS",
            "date " + startDate.time + "pref" + rateRemindTime
        )



        // rated_once is set to 1 by Rate Now and by Never, which stops this prompt for good.
        if (firstTimePrefs.getInt(resources.getString(R.string.rated_once), 0) != 1) {
            // The comparison uses the time this activity was constructed, not the current clock,
            // and it is strict.
            if (startDate.getTime() > rateRemindTime) {

                showRateDialog()
                // The count goes up after the dialog is built, so each showing sees the value from
                // before it. For rate, showings see 0, 1 and 2, and the neutral label turns into
                // Never on the third.
                editor.putInt(
                    getString(R.string.rateDayCount),
                    firstTimePrefs.getInt(getString(R.string.rateDayCount), 0) + 1
                );
                editor.apply();


            }

        }
        // sharedOnce works the same way for the share prompt. Both prompts can be shown on the
        // same launch.
        if (firstTimePrefs.getInt(resources.getString(R.string.sharedOnce), 0) != 1) {
            if (startDate.getTime() > shareRemindTime) {
                showShareDialog()
                editor.putInt(
                    getString(R.string.shareDayCount),
                    firstTimePrefs.getInt(getString(R.string.shareDayCount), 0) + 1
                );
                editor.apply();


            }
        }

    }



    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    val dayMillis: Long = 86400000

    lateinit var startDate: Date

    /**
     * All remind times are computed from this single moment of construction.
     */
    init {
        startDate= Date()
    }

    /**
     * When squareSplit is false, registers the rewarded-ad callbacks that unlock the card tapped
     * last. It returns quietly if admobUtils is null. When squareSplit is true, it unlocks both
     * features and hides their lock icons without any ad.
     */
    private fun initUnlockAds() {
        if (!prefManager.squareSplit) {
            val admobUtils= MyApplication.getInstance()!!.admobUtils?:return
            admobUtils.setRewardedListener(object :AdManager.RewardedListener{
                override fun onRewardedAdLoaded() {            }

                override fun onRewardedAdFailed() {               }

                override fun onRewardedAdOpened() { }

                // A click on the ad unlocks the feature as well, just like a reward.
                override fun onRewardedAdClicked() {
                    if (pickerViewType == 1) {
                        prefManager.setNoCropUnlock(true)
                    } else if (pickerViewType == 2) {
                        prefManager.setPanoramaUnlock(true)
                    }
                }

                // On close, the picker opens only if the flag is now set. Closing without a reward
                // or click leaves the card locked. The lock icon is hidden 2.5 s later.
                override fun onRewardedAdClosed() {
                    if (pickerViewType == 1) {
                        if (prefManager.noCropUnlock) {
                            openPicker(pickerViewType)
                            handler.postDelayed(hideUnlockIcons, 2500)
                        }
                    } else if (pickerViewType == 2) {
                        if (prefManager.panoramaUnlock) {
                            openPicker(pickerViewType)
                            handler.postDelayed(hideUnlockIcons, 2500)
                        }
                    }
                }

                override fun onRewardedAdRewarded() {
                    if (pickerViewType == 1) {
                        prefManager.setNoCropUnlock(true)
                    } else if (pickerViewType == 2) {
                        prefManager.setPanoramaUnlock(true)
                    }
                }
            })
        } else {
            findViewById<ImageView>(R.id.ivUnlockNoCrop).visibility = View.GONE
            findViewById<ImageView>(R.id.ivUnlockPanorama).visibility = View.GONE
            prefManager.setNoCropUnlock(true)
            prefManager.setPanoramaUnlock(true)
        }
    }


    /**
     * Needs FLAG_ACTIVITY_NEW_TASK because callers pass applicationContext, which is not an
     * activity. Any failure is only logged.
     */
    fun openUrl(context: Context, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
    /**
     * Tries the market: scheme first. On any exception it falls back to the store web page, and
     * that second start is outside the try.
     */
    fun openPlayStore(context: Context, packageName: String) {
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (ex: Exception) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /**
     * The confirm listener calls admobUtils, and the callbacks from initUnlockAds finish the
     * unlock. The button colours are set after show() because getButton returns the buttons only
     * once the dialog has been shown.
     */
    private fun showNoCropDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(com.welritec.R.string.no_crop_unlock_title))
        builder.setMessage(getString(com.welritec.R.string.no_crop_unlock_message))
        builder.setPositiveButton(getString(com.welritec.R.string.ok_action), NoCropConfirmListener)
        builder.setNegativeButton(getString(com.welritec.R.string.title_cancel), NoCropDismissListener)
        val dialog = builder.create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(com.welritec.R.color.colorPrimary))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(resources.getColor(com.welritec.R.color.accentColor))
    }

    /**
     * Same flow as showNoCropDialog, for the panorama card.
     */
    private fun showPanoramaDialog() {
        val builder = AlertDialog.Builder(this)
        with(builder) {
            setTitle(getString(com.welritec.R.string.panorama_unlock_title))
            setMessage(getString(com.welritec.R.string.panorama_unlock_message))
            setPositiveButton(getString(com.welritec.R.string.ok_action), PanoramaConfirmListener)
            setNegativeButton(getString(com.welritec.R.string.title_cancel), PanoramaDismissListener)
            val alert = create()
            alert.show()
            val negButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE)
            negButton.setTextColor(resources.getColor(com.welritec.R.color.colorPrimary))
            val posButton = alert.getButton(AlertDialog.BUTTON_POSITIVE)
            posButton.setTextColor(resources.getColor(com.welritec.R.color.accentColor))
        }
    }
    /**
     * Created in checkRateAndShareDialogs. onCreate calls that method before checkForUpdates,
     * which avoids an UninitializedPropertyAccessException in showUpdateDialog.
     */
    lateinit  var dialogBuilder:androidx.appcompat.app.AlertDialog.Builder

    /**
     * Not cancelable, so the user has to pick Rate Now or the neutral button.
     */
    private fun showRateDialog() {


        dialogBuilder.setTitle(R.string.DialogTitle);


        dialogBuilder.setMessage(R.string.DialogText);



        dialogBuilder.setCancelable(false);


        val neutralButton: String

        // rateDayCount of 0 or 1 gives Later. 2 or more gives Never.
        if (firstTimePrefs.getInt(getString(R.string.rateDayCount), 0) < 2)

            neutralButton = resources.getString(R.string.rate_us_later)
        else
            neutralButton = resources.getString(R.string.rate_us_never)


        dialogBuilder.setPositiveButton(
            resources.getString(R.string.rate_us_now)
        ) { dialog, id ->


            val appPackageName: String = packageName



            val appPackageUri = Uri.parse("market://details?id=$appPackageName")

            val appPackageIntent = Intent(
                Intent.ACTION_VIEW,
                appPackageUri
            )
            // NO_HISTORY together with NEW_DOCUMENT and MULTIPLE_TASK opens the store in its own
            // task, kept out of this app's back stack.
            appPackageIntent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )


            try {
                startActivity(appPackageIntent)

            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )

            }
            // Rating ends the prompt for good, as Never does.
            firstTimePrefs.edit().putInt(getString(R.string.rated_once), 1).apply()
            dialog.dismiss()

        }
        dialogBuilder.setNeutralButton(
            neutralButton
        ) { dialog, id ->


            if (neutralButton.equals(resources.getString(R.string.rate_us_later), ignoreCase = true)) {

                val editor: SharedPreferences.Editor = firstTimePrefs.edit()



                // Later moves the next rate prompt to 3 days after this launch's startDate.
                val rateDate: Date = Date(startDate.getTime() + 3 * dayMillis)

                editor.putLong(getString(R.string.rateRemindTime), rateDate.time);



                editor.apply()
                dialog.dismiss()

            } else {

                // Never sets rated_once, which stops this prompt for good.
                val editor: SharedPreferences.Editor = firstTimePrefs.edit()
                editor.putInt(getString(R.string.rated_once), 1)




                editor.apply()
                dialog.dismiss()

            }

        }


        val alertDialog: Dialog = dialogBuilder.create()
        alertDialog.show()

    }

    /**
     * Renames the folder appLabel to appTitle on external storage when the old one exists. The
     * result of renameTo is not checked, so a failed rename leaves both folders as they were.
     * Callers run this only once write permission is held.
     */
    fun migrateImageFile() {
        try {
            val oldDIR = File(
                Environment.getExternalStorageDirectory(),
                AppUtils.appLabel
            )

            val newDIR = File(
                Environment.getExternalStorageDirectory(),
                AppUtils.appTitle
            )
            if (oldDIR.exists())
                oldDIR.renameTo(newDIR)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * Reports the install until the server accepts it. installSentKey is set only when the
     * response JSON has status true, so on any other outcome the next onCreate tries again.
     */
    private fun sendInstallRecord() {
        try {
            if (!AppUtils.isNetworkConnected(this@MainActivity))
                return
            if (!userDataStore.getBoolean(AppUtils.installSentKey)) {
                val api = ApiClient()
                val hashMap = api.buildParams()
                val uid = DeviceIdGenerator.getDeviceId(this)
                hashMap["unique_token"] = uid
                // A fixed version string is sent, not the value from the package info.
                hashMap["version"] = "2.1.1"
                val call = api.getApi().getData("install", hashMap)
                api.enqueue(call, object : ApiClient.ResponseCallback {
                    override fun onSuccess(response: Response<ResponseBody>) {
                        try {
                            val responseString = response.body()?.string()
                            val obj = JSONObject(responseString!!)
                            // A missing or non-boolean status throws JSONException. The catch
                            // swallows it and the flag stays false.
                            if (obj.getBoolean("status"))
                                userDataStore.putBoolean(AppUtils.installSentKey, true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    override fun onError(code: Int, message: String?) {
                        // Do nothing
                    }
                })

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Mirrors showRateDialog for sharing, but Later is offered only while shareDayCount is 0, that
     * is on the first showing.
     */
    private fun showShareDialog() {
        dialogBuilder.setTitle(R.string.tellDialogTitle);

        // Setting Dialog Message
        dialogBuilder.setMessage(R.string.tellDialogText);


        // Setting Dialog Cancelable
        dialogBuilder.setCancelable(false);

        val neutralButton = if (firstTimePrefs.getInt(getString(R.string.shareDayCount), 0) < 1) resources.getString(R.string.share_later) else resources.getString(R.string.share_never)

        // Setting Positive Button
        dialogBuilder.setPositiveButton(resources.getString(R.string.shareNow)) { dialog, id ->
            val i = Intent(Intent.ACTION_SEND)
            i.type = "text/plain"
            i.putExtra(Intent.EXTRA_SUBJECT, "Quinsta")
            // The shared text points to a fixed package id, not to this app's packageName.
            val sAux = ("\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.quinsta.all.quick.tools.box.for.instagram" + "\n\n")
            i.putExtra(Intent.EXTRA_TEXT, sAux)
            startActivity(Intent.createChooser(i, "choose one"))
            // Sharing ends the prompt for good, as Never does.
            firstTimePrefs.edit().putInt(getString(R.string.sharedOnce), 1).apply()
            dialog.dismiss()
        }

        // Setting Neutral Button
        dialogBuilder.setNeutralButton(neutralButton) { dialog, _ ->

            if (neutralButton.equals(resources.getString(R.string.share_later), ignoreCase = true)) {
                val editor: SharedPreferences.Editor = firstTimePrefs.edit()

                // Later moves the next share prompt to 5 days after this launch's startDate.
                val shareDate: Date = Date(startDate.getTime() + 5 * dayMillis)

                editor.putLong(getString(R.string.shareRemindTime), shareDate.time);

                editor.apply()
                dialog.dismiss()


            } else {
                val editor: SharedPreferences.Editor = firstTimePrefs.edit()
                editor.putInt(getString(R.string.sharedOnce), 1)


                editor.apply()
                dialog.dismiss()


            }

        }

// Showing Alert Message
        val alertDialog: Dialog = dialogBuilder.create()
        alertDialog.show()

    }
    /**
     * Not cancelable, with a single OK button that runs positiveListener. It is used for the
     * permission-denied message.
     */
    fun showMessageDialog(message: String, positiveListener: DialogInterface.OnClickListener) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
        builder.setMessage(message)
        builder.setPositiveButton(resources.getString(R.string.ok), positiveListener)
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_main)
        activity=this
        userDataStore = PackagePrefs(this)
        prefManager = SquarePrefs(this)
        toolbar = findViewById<Toolbar>(R.id.txtHeader)
        setSupportActionBar(toolbar)
                supportActionBar!!.title=""
        // Starts the promo loop 10 s after creation. Later runs are scheduled by showPromoBanner.
        delayHandler.postDelayed(promoBannerRunnable,10000)
        val overflowIcon =ContextCompat.getDrawable(applicationContext,R.drawable.ic_settings)
        toolbar.overflowIcon=(overflowIcon)

        // Needs MyApplication.getInstance() and its admobUtils to be set before this activity starts;
        // the !! throws otherwise.
        val admobUtils = MyApplication.getInstance()!!.admobUtils
        val adSize = admobUtils!!.getAdSize(this)
        // The computed ad size is stored in MyApplication so other screens can read it.
        MyApplication.getInstance()!!.adConfig = adSize



        findViewById<TextView>(R.id.txtMainTitle).typeface =
                MyApplication.getInstance()!!.getBoldFace()
        findViewById<TextView>(R.id.txtHash).typeface =
                MyApplication.getInstance()!!.getBoldFace()
        findViewById<TextView>(R.id.txtCap).typeface =
                MyApplication.getInstance()!!.getBoldFace()
        findViewById<TextView>(R.id.txtStoryCap).typeface =
                MyApplication.getInstance()!!.getBoldFace()
        findViewById<TextView>(R.id.txtBios).typeface =
                MyApplication.getInstance()!!.getBoldFace()
        findViewById<TextView>(R.id.txtStylish).typeface =
                MyApplication.getInstance()!!.getBoldFace()
        findViewById<TextView>(R.id.txtGrid).typeface =
                MyApplication.getInstance()!!.getBoldFace()





        // Because of this check, fetchAppShareImage, and with it the share day increment, runs
        // only on connected launches.
        if (AppUtils.isNetworkConnected(activity)) {
            fetchAppShareImage()

        }




        findViewById<CardView>(R.id.cardStylish).setOnClickListener {
            Log.d("testingdev", "asasasasaasaa")
            val intent = Intent(this@MainActivity, CoolfontActivity::class.java)
            startActivity(intent)
            // The interstitial is requested after the next activity starts. Only the stylish and
            // captions cards do this.
            MyApplication.getInstance()!!.showInterstitial()
        }

        findViewById<CardView>(R.id.cardCaptions).setOnClickListener {
            val intent = Intent(this@MainActivity, CaptionMainActivity::class.java)
            intent.putExtra("KEY", resources.getString(R.string.title_captions))
            startActivity(intent)
            MyApplication.getInstance()!!.showInterstitial()
        }
        findViewById<CardView>(R.id.cardStoryCap).setOnClickListener {
            val intent = Intent(this@MainActivity, CaptionMainActivity::class.java)
            intent.putExtra("KEY", resources.getString(R.string.title_story_captions))
            startActivity(intent)
        }
        findViewById<CardView>(R.id.cardBios).setOnClickListener {
            val intent = Intent(this@MainActivity, CaptionMainActivity::class.java)
            intent.putExtra("KEY", resources.getString(R.string.title_bios))
            startActivity(intent)
        }
        findViewById<CardView>(R.id.cardHash).setOnClickListener {
            val intent = Intent(this@MainActivity, CaptionMainActivity::class.java)
            intent.putExtra("KEY", resources.getString(R.string.title_hashtags))
            startActivity(intent)
        }
        findViewById<CardView>(R.id.cardNoCrop).setOnClickListener {
            pickerViewType = 1
            // allowClick gates every picker card, so a blocked tap leaves pickerViewType changed
            // but opens nothing.
            if (AppUtils.allowClick()) {
                // Unlocked opens the picker. Locked with squareSplit false shows the ad dialog.
                // With squareSplit true the feature is unlocked right here.
                if (prefManager.noCropUnlock) {
                    handler.postDelayed(hideUnlockIcons, 2500)
                    openPicker(pickerViewType)
                } else if (!prefManager.squareSplit) {
                    showNoCropDialog()
                } else {
                    handler.postDelayed(hideUnlockIcons, 2500)
                    prefManager.setNoCropUnlock(true)
                    openPicker(pickerViewType)
                }
            }
        }

        findViewById<CardView>(R.id.cardPanorama).setOnClickListener {
            pickerViewType = 2
            if (AppUtils.allowClick()) {
                if (prefManager.panoramaUnlock) {
                    handler.postDelayed(hideUnlockIcons, 2500)
                    openPicker(pickerViewType)
                } else if (!prefManager.squareSplit) {
                    showPanoramaDialog()
                } else {
                    handler.postDelayed(hideUnlockIcons, 2500)
                    prefManager.setPanoramaUnlock(true)
                    openPicker(pickerViewType)
                }
            }
        }

        // The grid picker has no lock flag and opens directly.
        findViewById<CardView>(R.id.cardGrid).setOnClickListener {
            pickerViewType = 3
            if (AppUtils.allowClick()) {
                openPicker(pickerViewType)
            }
        }



        // Hides the lock icons of features that were unlocked on earlier launches.
        if (prefManager.noCropUnlock) {
            findViewById<ImageView>(R.id.ivUnlockNoCrop).visibility = View.GONE
        }
        if (prefManager.panoramaUnlock) {
            findViewById<ImageView>(R.id.ivUnlockPanorama).visibility = View.GONE
        }
        val write = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // When permission is missing here, the migration runs later from
        // onRequestPermissionsResult once it is granted.
        if (write == PackageManager.PERMISSION_GRANTED) {

            migrateImageFile()
        }
        // These calls must keep this order, because checkRateAndShareDialogs creates
        // dialogBuilder, which checkForUpdates may use.
        initUnlockAds()
            checkRateAndShareDialogs()
    sendInstallRecord()
    checkForUpdates()
    }

    /**
     * Returning true makes the settings menu visible in the toolbar.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        menu.findItem(R.id.RateApp)
        menu.findItem(R.id.ShareApp)
        menu.findItem(R.id.OpenWeb)
        return true
    }




    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.getItemId() == R.id.OpenWeb) {
            val intent = Intent(this, WebViewActivity::class.java)
            startActivity(intent)

        } else if (item.getItemId() == R.id.RateApp) {

            // Opens the store page of a fixed package id, not this app's packageName.
            val appPackageName: String = "com.quinsta.all.quick.tools.box.for.instagram"



            val appPackageUri = Uri.parse("market://details?id=$appPackageName")

            val appPackageIntent = Intent(
                Intent.ACTION_VIEW,
                appPackageUri
            )
            appPackageIntent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )


            try {
                startActivity(appPackageIntent)

            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }

        } else if (item.getItemId() == R.id.ShareApp) {
            // Only ImageDownloadTask writes SHAREIMAGEPATH. Before a share image download has run
            // it reads "", and shareFile drops the share.
            val filePath = userDataStore.getString("SHAREIMAGEPATH")!!
            AppUtils.shareFile(activity, filePath)


        }

        // Returns the super result for every item, including those handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // 999 is the request code used by checkStoragePermission.
        when (requestCode) {
            999 -> {
                // If the request was cancelled and the arrays are empty, the loop finds nothing.
                // The code then takes the granted branch, and openPicker simply asks for
                // permission again.
                var permissionDenied = false
                for (i in permissions.indices) {
                    if (permissions[i] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Log.d("Permissions", "Permission Granted: " + permissions[i])
                        } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            Log.d("Permissions", "Permission Denied: " + permissions[i])
                            permissionDenied = true

                        }
                    }
                }

                if (permissionDenied) {
                    val message = resources.getString(R.string.permission_msg)
                    // The OK button opens this app's system settings page, where the permission
                    // can be granted by hand.
                    showMessageDialog(message, DialogInterface.OnClickListener { _, _ ->
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", packageName, null)
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    })
                } else {
                    // Reopens the picker for the card tapped last. With pickerViewType still -1,
                    // PickerActivity receives -1.
                    openPicker(pickerViewType)
                    migrateImageFile()
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }


        /**
         * Sets cancelable from updateCancellable and labels the neutral button Later or Exit to
         * match. The positive button opens updatelink.
         */
        fun showUpdateDialog(updatelink: String, updateCancellable: Boolean, buttontxt: String) {


            dialogBuilder.setTitle(R.string.UpdateDialogTitle)


            dialogBuilder.setMessage(R.string.UpdateDialogText)


            dialogBuilder.setCancelable(updateCancellable)
            dialogBuilder.setPositiveButton(resources.getString(R.string.UpdateDialogupdateText),
                DialogInterface.OnClickListener { dialog, id ->
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(updatelink)
                    startActivity(i)

                })


            val neutralButton: String


            if (updateCancellable)


                neutralButton = resources.getString(R.string.update_later)
            else
                neutralButton = resources.getString(R.string.update_exit)



            dialogBuilder.setNeutralButton(neutralButton,
                DialogInterface.OnClickListener { dialog, id ->
                    if (neutralButton.equals("Exit", ignoreCase = true)) {
                        finish()
                    } else {
                        dialog.dismiss()
                    }
                })


            val alertDialog: Dialog = dialogBuilder.create()
            alertDialog.show()
        }

        /**
         * Goes through ViewHelper.updateList, and every entry of type "update" can open its own
         * dialog. forceLevel 0 gives a cancelable dialog, any other value a non-cancelable one.
         */
        fun checkForUpdates() {
            val list = ViewHelper.updateList
            var i = 0
            while (i < list.size) {
                updateType = list[i].updateType
                appVersion = list[i].appVer
                updateLink = list[i].link
                list[i].name
                updateLinkText = list[i].linkText
                updateDescription = list[i].noticeMessage
                // On every pass, status and force are read from the first entry, and the !! throws
                // if either is null.
                updateStatus = list[0].status!!
                forceLevel = list[0].force!!

                Log.d("data", updateType + appVersion + updateLink + updateLinkText + updateDescription + updateStatus + forceLevel)
                if (updateType.equals("update", ignoreCase = true)) {
                    Log.d("whichone", "update")

                    if (forceLevel == 0) {
                        Log.d("whichone", "fore0")

                        updateCancelable = true


                        updateButtonText = "Later"
                    } else {
                        Log.d("whichone", "fore1")


                        updateCancelable = false

                        updateButtonText = "Exit"

                    }
                    // The literal text "null" counts as no link.
                    if (updateLink != null && updateLink!!.isNotEmpty() && updateLink != "null") {
                        Log.d("whichone", "not null")
                        Log.d("whichone", "222")

                        showUpdateDialog(updateLink!!, updateCancelable, updateButtonText!!)
                    } else {
                        Log.d("whichone", "null")
                        if (appVersion != null && appVersion!!.isNotEmpty() && appVersion != "null") {
                            Log.d("whichone", "appver")
                            // toFloat throws NumberFormatException for text that is not a number,
                            // and nothing here catches it. For example, "2.0" shows the dialog and
                            // "1" does not.
                            val versionCode = appVersion!!.toFloat()
                            if (versionCode > 1) {
                                Log.d("whichone", "greter")
                                Log.d("whichone", "111")
                                showUpdateDialog("https://play.google.com/store/apps/details?id=com.quinsta.all.quick.tools.box.for.instagram", updateCancelable, updateButtonText!!)
                            }
                        }
                    }
                } // update ending
                i++
            }

        }





        /**
         * An inner class, so it can write paths through userDataStore and find the media dir
         * through activity. It saves the image under imgName and records its path under
         * RATEIMAGEPATH or SHAREIMAGEPATH.
         */
        inner class ImageDownloadTask(     var   imageUrl:String,     var imgName: String) :
            AsyncTask<Void, Void, String>() {
            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Void): String {
                var count: Int
                return try {
                    val url = URL(imageUrl)
                    val connection = url.openConnection()
                    connection.connect()
                    connection.contentLength


                    // download the file
                    val input = BufferedInputStream(url.openStream())
                    // The path is stored before any bytes are read. After a failed download it may
                    // therefore point to a missing or partial file.
                    if (imgName == AppUtils.rateImageName)
                        userDataStore.putString("RATEIMAGEPATH", CacheDirHelper.getMediaDir(
                                activity
                            )!!.absolutePath + "/" + imgName
                        )
                    else
                        userDataStore.putString(
                            "SHAREIMAGEPATH",
                            CacheDirHelper.getMediaDir(
                                activity
                            )!!.absolutePath + "/" + imgName
                        )

                    // Output stream
                    val output = FileOutputStream(CacheDirHelper.getMediaDir(activity)!!.absolutePath+"/"+imgName)
                    val data = ByteArray(1024)
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while (input.read(data).also { count = it } != -1) {

                        output.write(data, 0, count)
                    }

                    // closing streams
                    output.close()
                    input.close()
                    "true"
                } catch (e: Exception) {
                    // Any failure is logged and reported as "false". onPostExecute takes no action
                    // on the result.
                    e.printStackTrace()
                    "false"
                }
            }

            override fun onPostExecute(result: String) {
                super.onPostExecute(result)
            }
        }



    }
