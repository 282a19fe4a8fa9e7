/*
 * Holds app-wide helpers and mutable shared values in a companion object. Sharing builds chooser
 * intents: shareFile attaches a file through a FileProvider URI with text from the store data in
 * MyApplication, while shareText sends the first CaptionStore item. Both fall back to
 * fallbackText, separator and shareLink. shareFile also overwrites shareLink, so later fallbacks
 * use the last link seen. Other helpers cover click debouncing through the shared lastActionTime,
 * keyboard hiding, dp conversion, fade-in, a configured Gson, screen size, and installed-app and
 * connectivity checks.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.welritec.R
import com.welritec.Application.MyApplication
import com.welritec.model.Data
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File

class AppUtils {

    companion object {

        val shareDayCountKey = "SHARE_DAY_COUNT"
        val storeShareResponseKey = "STORE_SHARE_RESPONSE"
        val bitlyKey = "bitly"
        val appShareImageName = "appshare.png"
        val rateImageName = "rateImage.png"
        val defaultShareCount = 0

        var installSentKey: String = "KEY_IS_INSTALL_SEND"


        /**
         * The getter returns the same string on each call. shareFile appends ".provider" to it as
         * the FileProvider authority, which must match the authority the provider is declared
         * with.
         */
        val appPackageName : String
            get() = "com.quinsta.all.quick.tools.box.for.instagram"
        var appLabel : String = "Quinsta"
        var appTitle : String = "Quinsta"


        var shareLink : String = ""
        var fallbackText: String = ""
            set(value) {
                field = value
            }

        /**
         * Elapsed-realtime milliseconds of the last click that allowClick accepted; shared by all
         * callers.
         */
        var lastActionTime = 0L

        var dataList: ArrayList<Data> = ArrayList()
        var separator = "\n\n"

        fun shareFile(activity: Activity, filePath : String) {
            try {
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
                intent.type="*/*"
                // These grants let the app that receives the intent read the content URI from the
                // FileProvider.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)

                val data =  MyApplication.getInstance()!!.getStoreData()

                var text : String? = ""
                // Example: store text "Hi" and link "L" give "Hi \n\nL ". With no store data, the
                // current fallbackText and shareLink are used instead.
                if (data != null) {
                    shareLink = data.link.toString()
                    text =  "${data.text} \n\n${shareLink} "
                } else {
                    text =  "${fallbackText} \n\n${shareLink} "
                }

                val file = File(filePath)

                // Throws IllegalArgumentException if the file lies outside the provider's
                // configured paths. The catch below only logs it, so no chooser opens.
                val uri = FileProvider.getUriForFile(activity, "$appPackageName.provider",file)

                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)))
            }catch (e : Exception){
                e.printStackTrace()
            }
        }

        fun shareText(context: Context) {
            val mAppName = context.getString(R.string.app_name)
            try{
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, mAppName)
                // This local dataList hides the companion's dataList; the items come from
                // CaptionStore.
                val dataList = CaptionStore.getInstance()!!.items
                var msg = ""
                if (dataList != null && dataList.size > 0) {
                    // Only the first item is shared.
                    msg = "${dataList[0].url} \n\n${dataList[0].name} "
                } else {
                    // Without items, the text begins with separator, so an empty shareLink leaves
                    // a message of only whitespace.
                    msg = "${separator} \n\n${shareLink} "
                }
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_TEXT,msg)
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(Intent.createChooser(sendIntent,mAppName))
            }
            catch (ex:Exception){
                ex.printStackTrace()
            }
        }

        /**
         * The view type a promo Data item starts with.
         */
        fun defaultViewType(): Int = 0

        /**
         * Whether storage may be written: the crop is saved only once WRITE_EXTERNAL_STORAGE is
         * granted, which MainActivity asks for before the picker opens.
         */
        fun isGranted(): Boolean = ContextCompat.checkSelfPermission(MyApplication.getInstance()!!,
            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

        /**
         * Name of the app-private folder that cropped images are written to, and their file prefix.
         */
        fun folderName(): String = "crop"

        /**
         * Analytics events; this build sends no analytics, so they record nothing.
         */
        fun logPageView(activity: Activity) {}

        fun logSaveScreen(activity: Activity) {}

        fun showSnackbar(view: View, content : String) {
            try {
                Snackbar.make(view, content, Snackbar.LENGTH_LONG).show()
            }catch (e : Exception){
                e.printStackTrace()
            }
        }

        fun allowClick() : Boolean{
            // Example: calls at 1000 ms and 1500 ms give true then false. A rejected call does not
            // move lastActionTime, so a call at 1800 ms passes.
            return if (SystemClock.elapsedRealtime() - lastActionTime < 800) {
                false
            } else {
                lastActionTime = SystemClock.elapsedRealtime()
                true
            }
        }

        fun hideKeyboard(act: Activity, v: View) {
            val imm = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        fun dpToPx(dp: Int): Int {
            // Uses the system display density and truncates: 16 dp at density 2.75 is 44.0, giving
            // 44.
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }

        fun fadeIn(view: View, durationMillis: Long) {
            // Only views that are not visible are animated; visibility becomes VISIBLE only when
            // FadeInListener sees the animation end.
            if (view.visibility == View.GONE || view.visibility == View.INVISIBLE) {
                val fadeIn = AlphaAnimation(0f, 1f)
                fadeIn.interpolator = AccelerateInterpolator()
                fadeIn.duration = durationMillis
                fadeIn.setAnimationListener(FadeInListener(view))
                view.startAnimation(fadeIn)
            }
        }

        private class FadeInListener(private val view: View) : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.VISIBLE
            }
        }

        fun createGson(): Gson {
            val builder = GsonBuilder()
            // Nulls are written, HTML characters are not escaped, parsing is lenient, complex map
            // keys are written as arrays, and output is indented.
            builder.serializeNulls()
            builder.disableHtmlEscaping()
            builder.setLenient()
            builder.enableComplexMapKeySerialization()
            builder.setPrettyPrinting()
            return builder.create()
        }



        fun getScreenHeight(context: Context): Int {

            // The context must be an Activity or the cast throws ClassCastException.
            // getRealMetrics includes system decoration areas, and the result is reduced by 50
            // pixels.
            val displaymetrics = DisplayMetrics()
            (context as Activity).windowManager
                .defaultDisplay
                .getRealMetrics(displaymetrics)
            return  (displaymetrics.heightPixels-50)
        }

        fun getScreenWidth(context: Context): Int {
            val displaymetrics = DisplayMetrics()
            (context as Activity).windowManager
                .defaultDisplay
                .getMetrics(displaymetrics)
            return  displaymetrics.widthPixels
        }

        fun isAppInstalled(context: Context, packageName: String): Boolean {
            val pm = context.packageManager
            // Null when the package is not installed or has no launcher entry, so both cases
            // return false.
            val launchIntent = pm.getLaunchIntentForPackage(packageName)

            if (launchIntent != null) {
                val activities = pm.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY)
                return activities.isNotEmpty()
            } else {
                return false
            }
        }


        fun isNetworkConnected(context: Context?): Boolean {
            if (context == null) {
                return false
            }
            // Any exception from the service lookup or cast counts as not connected.
            return try {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Reads the active network through the ConnectivityManager's activeNetworkInfo; no
                // active network means false.
                connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected
            } catch (e: Exception) {
                false
            }
        }


    }




}
