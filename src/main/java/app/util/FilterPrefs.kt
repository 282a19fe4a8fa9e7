/*
 * Wraps the default SharedPreferences for generic key-value access and keeps two selection sets in
 * storage. init must run before any other call, since every method dereferences prefs or editor
 * with !!. The put methods only stage values on the one shared editor, and they reach storage only
 * after commit(). The load methods replace the selected ids of LanguageSelection and
 * CaptionTagSelection with the stored string sets, and the save methods write those ids back and
 * commit synchronously.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import app.caption.model.CaptionTagSelection
import app.caption.model.LanguageSelection

object FilterPrefs {

    var prefs: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null

    val languageListKey = "languageList"
    val filterListKey = "FilterList"

    /**
     * Only the first call, while prefs is unset, creates prefs and its single editor; later calls
     * are ignored, so the context passed first stays in use.
     */
    fun init(mcontext: Context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(mcontext)
            editor = prefs!!.edit()
        }
    }

    fun putInt(key: String, integer: Int) {
        editor!!.putInt(key, integer)
    }

    fun putString(key: String, str: String) {
        editor!!.putString(key, str)
    }

    fun putBoolean(key: String, bool: Boolean) {
        editor!!.putBoolean(key, bool)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return prefs!!.getBoolean(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return prefs!!.getInt(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String): String? {
        return prefs!!.getString(key, defaultValue)
    }

    /**
     * Synchronous write that returns after the staged values are stored.
     */
    fun commit() {
        editor!!.commit()
    }

    fun loadLanguageList() {
        // An absent key yields the empty default set, so the selection is cleared and stays empty;
        // ids come back in HashSet iteration order, not the order they were saved in.
        val selectedIds = prefs!!.getStringSet(languageListKey, HashSet<String>()) as HashSet<String>
        if (selectedIds!= null) {
            LanguageSelection.INSTANCE.selectedIds.clear()

            val languageSelectedIds = ArrayList(selectedIds)
            if (languageSelectedIds.size > 0) {
                LanguageSelection.INSTANCE.selectedIds.addAll(languageSelectedIds)
            }
        }
    }

    fun loadFilterList() {
        val selectedIds = prefs!!.getStringSet(filterListKey, HashSet<String>()) as HashSet<String>
        if (selectedIds!= null) {
            CaptionTagSelection.INSTANCE.selectedIds.clear()
            val filterSelectedIds = ArrayList(selectedIds)
            if (filterSelectedIds.size > 0) {
                CaptionTagSelection.INSTANCE.selectedIds.addAll(filterSelectedIds)
            }
        }
    }

    fun saveLanguageList() {
        // Copying into a set collapses duplicate ids to one entry and drops their order.
        val set = HashSet<String>()
        set.addAll(LanguageSelection.INSTANCE.selectedIds)
        editor!!.putStringSet(languageListKey, set)
        editor!!.commit()
    }

    fun saveFilterList() {
        val set = HashSet<String>()
        set.addAll(CaptionTagSelection.INSTANCE.selectedIds)
        editor!!.putStringSet(filterListKey, set)
        editor!!.commit()
    }

}
