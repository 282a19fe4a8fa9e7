/*
 * Wraps one private SharedPreferences file with typed getters and setters for two keys.
 */
package com.briderix.utility

import android.content.Context
import android.content.SharedPreferences

/**
 * The grid result screen's settings: whether its promo panel was dismissed, and how many times
 * tiles were saved.
 */
class PrefManager(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun isPromoDismissed(): Boolean = prefs.getBoolean(KEY_PROMO_DISMISSED, false)

    fun setPromoShowStatus(dismissed: Boolean) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        prefs.edit().putBoolean(KEY_PROMO_DISMISSED, dismissed).apply()
    }

    /**
     * Reads 0 until setSaveCount is first called.
     */
    fun getSaveCount(): Int = prefs.getInt(KEY_SAVE_COUNT, 0)

    fun setSaveCount(count: Int) {
        prefs.edit().putInt(KEY_SAVE_COUNT, count).apply()
    }

    companion object {
        private const val PREF_NAME = "grid_result_prefs"
        private const val KEY_PROMO_DISMISSED = "promo_dismissed"
        private const val KEY_SAVE_COUNT = "save_count"
    }
}
