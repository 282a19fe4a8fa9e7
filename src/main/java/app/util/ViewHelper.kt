/*
 * UI helpers for copying selected tags to the clipboard, showing snackbars, fading views in and
 * out, hiding the soft keyboard and checking connectivity. The companion holds one shared instance
 * plus mutable static fields. Fade-outs go through the instance's fadeOut field, so a new fade-out
 * replaces any running one. copyHashTags reads a dot-line count from HashTagPrefs before the tags
 * and reports through showSnackbar.
 */
package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import app.ads.UpdateInfo
import app.caption.model.AppConstants
import com.welritec.Application.MyApplication
import com.google.android.material.snackbar.Snackbar

class ViewHelper {

    companion object {
        /**
         * One shared instance, so every caller that uses it shares the same fadeOut animation.
         */
        val instance: ViewHelper = ViewHelper()
        var updateList: ArrayList<UpdateInfo> = ArrayList<UpdateInfo>()
        var interstitialCountKey: String = ""
        var interstitialInterval: Int = 1
    }


    /**
     * Holds the latest fade-out. Cancelling an unfinished Animation fires its end listener, so
     * replacing it sets the earlier view to GONE at once.
     */
    lateinit var fadeOut: AlphaAnimation

    /**
     * Returns true only when something was copied; an empty selection shows
     * AppConstants.MSG_SELECT_TAG and returns false.
     */
    fun copyHashTags(_context: Context, arrSelectedTag: ArrayList<String>, v: View): Boolean {
        if (arrSelectedTag.size > 0) {
            var sbTags = java.lang.StringBuilder()
            // Leading ". " lines above the tags; count comes from the saved preference
            try {
                // The saved value is scaled by 10, so "0.3" gives 3 leading ". " lines. A
                // non-numeric value or a null HashTagPrefs.getInstance() lands in the catch, and the
                // tags are copied with no leading lines.
                var extraEnterCount: Int =
                    (HashTagPrefs.getInstance()!!.getString(HashTagPrefs.getInstance()!!.doteLine)
                        .toFloat() * 10).toInt()
                if (extraEnterCount > 0) {
                    for (icnt in 0 until extraEnterCount)
                        sbTags.append(". \n")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            for (i in arrSelectedTag.indices)
                // Each tag is trimmed and followed by one space. Example: " #a" and "#b " become
                // "#a #b ", with a trailing space.
                sbTags.append(arrSelectedTag.get(i).trim()).append(" ")
            val clipboard =
                _context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("HashTags", sbTags.toString())
            clipboard.setPrimaryClip(clip)
            // The count is the number of selected entries.
            showSnackbar(arrSelectedTag.size.toString() + " Tags copied", v)
            return true
        } else {
            showSnackbar(AppConstants.MSG_SELECT_TAG, v)
        }
        return false
    }

    fun showSnackbar(message: String, v: View) {
        // An empty message shows no snackbar at all.
        if (!message.isEmpty()) {
            Snackbar.make(v, message, Snackbar.LENGTH_SHORT).show()
        }
    }

    fun fadeIn(view: View, timer: Long) {
        // Runs only for hidden views. The view is set to VISIBLE only when the animation ends, and
        // a view that is already visible is left as it is.
        if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
            var fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
            fadeInAnimation.setInterpolator(AccelerateInterpolator())
            fadeInAnimation.setDuration(timer)
            fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    view.setVisibility(View.VISIBLE)
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                }
            })
            view.startAnimation(fadeInAnimation)
        }
    }

    fun fadeOut(view: View, timer: Long) {
        // Runs only for visible views. At the end the view becomes GONE, so it also gives up its
        // layout space.
        if (view.getVisibility() == View.VISIBLE) {
            try {
                fadeOut?.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Because this is in finally, a new fade-out is built and started even when
                // cancelling the old one throws.
                fadeOut = AlphaAnimation(1.0f, 0.0f)
                fadeOut.setInterpolator(AccelerateInterpolator())
                fadeOut.setDuration(timer)
                fadeOut.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation) {
                        view.setVisibility(View.GONE)
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }

                    override fun onAnimationStart(animation: Animation) {
                    }
                })
                view?.startAnimation(fadeOut)
            }
        }
    }

    fun hideKeyboard(editTView: View?, context: Context) {
        if (editTView != null) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // A null view is ignored. The soft input is hidden for the view's window with no extra
            // flags.
            imm.hideSoftInputFromWindow(editTView.windowToken, 0)
        }
    }

    /**
     * MyApplication.getInstance() must already be set, or this throws. A connection that is still
     * connecting also counts as available.
     */
    val isNetworkAvailable: Boolean
        get() {
            val application = MyApplication.getInstance()
            val connectivityManager =
                application!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo!!.isConnectedOrConnecting()
        }
}
