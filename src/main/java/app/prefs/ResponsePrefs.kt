/*
 * Reads and writes integers in a private preferences file named after the package, and reopens
 * that file on every call.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class ResponsePrefs(val context: Context) {

    /**
     * Dots become underscores, so package a.b.C maps to response_a_b_c.
     */
    val prefsName = "response_" + Regex("\\.").replace(context.packageName, "_").lowercase()
    lateinit var prefs: SharedPreferences

    fun getInt(key: String): Int {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        return prefs.getInt(key, -1)
    }

    fun putInt(key: String, value: Int) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putInt(key, value)
        editor.apply()
    }
}
