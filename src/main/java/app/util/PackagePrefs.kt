/*
 * Reads and writes single values in a private preferences file whose name is derived from the
 * package name. Each call fetches that file again, and puts use apply, which updates memory at
 * once and writes to disk in the background, so a read that follows in the same process sees the
 * new value.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

class PackagePrefs(parentActivity: Context) {

    private val context: Context = parentActivity
    private val prefsName: String
    private var prefs: SharedPreferences? = null

    init {
        // Dots become underscores and the result is lowercased: "com.Example.App" becomes
        // "com_example_app".
        prefsName = parentActivity.packageName.replace("\\.".toRegex(), "_").lowercase()
    }

    fun putInt(key: String, value: Int) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val editor = prefs!!.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun getInt(key: String): Int {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

        // -1 marks an absent key, so a stored -1 cannot be told apart from a missing one.
        return prefs!!.getInt(key, -1)
    }

    fun putString(key: String, value: String) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val editor = prefs!!.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun getString(key: String): String? {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

        // An absent key returns "" rather than null.
        return prefs!!.getString(key, "")
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val editor = prefs!!.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun getBoolean(key: String): Boolean {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

        return prefs!!.getBoolean(key, false)
    }

}
