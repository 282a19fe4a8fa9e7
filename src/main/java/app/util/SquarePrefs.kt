/*
 * Typed getters and setters for flags and counters kept in the private "SquareSplit" preferences
 * file, which each instance opens once at construction. Every setter writes through the instance's
 * single editor and commits synchronously. Missing keys read as false or 0, except showNoti, which
 * reads as 1.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

class SquarePrefs(context: Context) {

    /**
     * Declared before prefs because prefs reads it while the instance is being constructed.
     */
    internal var privateMode = Context.MODE_PRIVATE
    internal var prefs: SharedPreferences = context.getSharedPreferences(prefName, privateMode)
    internal var editor: SharedPreferences.Editor = prefs.edit()

    val squareSplit: Boolean
        get() = prefs.getBoolean(AppConstants.premiumKey, false)

    fun setRateTooltip(isRateTip: Boolean) {
        editor.putBoolean(rateTooltipKey, isRateTip)
        editor.commit()
    }

    fun getRateTooltip(): Boolean {
        return prefs.getBoolean(rateTooltipKey, false)
    }

    /**
     * The isRateTip parameter sets the preview tooltip flag, not the rate one.
     */
    fun setPreviewTooltip(isRateTip: Boolean) {
        editor.putBoolean(previewTooltipKey, isRateTip)
        editor.commit()
    }

    fun getPreviewTooltip(): Boolean {
        return prefs.getBoolean(previewTooltipKey, false)
    }


    val shareNever: Boolean
        get() = prefs.getBoolean(setShareNeverKey, false)

    fun setShareNever(shareNever: Boolean) {
        editor.putBoolean(setShareNeverKey, shareNever)
        editor.commit()
    }

    fun getSetShareLater(): Int {
        return prefs.getInt(setShareLaterKey, 0)
    }

    fun setShareLater(setShareLater: Int) {
        editor.putInt(setShareLaterKey, setShareLater)
        editor.commit()
    }

    fun getOnClickTap(): Int {
        return prefs.getInt(onClickTapKey, 0)
    }

    fun setOnClickTap(onClickTap: Int) {
        editor.putInt(onClickTapKey, onClickTap)
        editor.commit()
    }

    val showNotiNever: Boolean
        get() = prefs.getBoolean(showNotiNeverKey, false)

    fun setShowNotiNever(showNoti: Boolean) {
        editor.putBoolean(showNotiNeverKey, showNoti)
        editor.commit()
    }

    /**
     * Defaults to 1, unlike the other counters here, which default to 0.
     */
    fun getShowNoti(): Int {
        return prefs.getInt(showNotiKey, 1)
    }

    fun setShowNoti(showNoti: Int) {
        editor.putInt(showNotiKey, showNoti)
        editor.commit()
    }

    /**
     * Overwrites the stored count with the value given; nothing here increments it.
     */
    fun setCropCount(crop_count: Int) {
        editor.putInt(cropCountKey, crop_count)
        editor.commit()
    }

    fun setPanoramaUnlock(paronama_unlock: Boolean) {
        editor.putBoolean(panoramaUnlockKey, paronama_unlock)
        editor.commit()
    }

    fun setNoCropUnlock(noCropUnlock: Boolean) {
        editor.putBoolean(noCropUnlockKey, noCropUnlock)
        editor.commit()
    }

    val cropCount: Int
        get() = prefs.getInt(cropCountKey, 0)

    val panoramaUnlock: Boolean
        get() = prefs.getBoolean(panoramaUnlockKey, false)

    val noCropUnlock: Boolean
        get() = prefs.getBoolean(noCropUnlockKey, false)

    companion object {
        // Key strings are what is stored on disk, so changing any one of them leaves values saved
        // under the old name unread.
        internal val prefName = "SquareSplit"
        internal val setShareLaterKey = "setShareLater"
        internal val setShareNeverKey = "setShareNever"
        internal val onClickTapKey = "onClickTap"
        internal val showNotiKey = "showNoti"
        internal val showNotiNeverKey = "showNotiNever"
        internal val cropCountKey = "crop_count"
        // The stored key keeps the spelling "paronama_unlock", and reads and writes must both use
        // this exact string.
        internal val panoramaUnlockKey = "paronama_unlock"
        internal val noCropUnlockKey = "no_crop_unlock"
        internal val previewTooltipKey = "PREVIEW_TOOLTIP"
        internal val rateTooltipKey = "RATE_TOOLTIP"
    }
}
