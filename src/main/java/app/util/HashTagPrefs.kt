/*
 * Shared holder for the private preferences file named by prefName, plus the key names used for
 * rate, share and tips state. init must be called on the instance before any get or put, because
 * it creates prefs and the editor from the application context. Puts stage values on one editor
 * until commit(), while remove commits at once. Reads fall back to false, 0 or "" for missing
 * keys.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

import com.welritec.Application.MyApplication

class HashTagPrefs {
    var prefs: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null

    companion object {
        @Volatile
        private var instance: HashTagPrefs? = null

        fun getInstance(): HashTagPrefs? {
            if (instance == null)
                synchronized(HashTagPrefs::class.java) { instance = HashTagPrefs() }
            return instance
        }
    }

    fun init() {
        // prefName is set during construction, before init can run, even though it is declared
        // below; calling init again replaces the editor, so uncommitted values staged on the old
        // one are no longer reachable through this class.
        prefs = MyApplication.getInstance()!!.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        editor = prefs!!.edit()
    }


    var prefName = "AllinHashTagPref"

    var doteLine = "dote_line"
    var isUpdateRateDate = "is_update_rate_date"


    var rateDate = "rate_date"
    var rateDateTotalCount = "rate_date_total_count"
    var rateIsNaver = "rate_is_naver"
    var rateCopyCount = "rate_copy_count"
    var shareCount = "share_count"
    var isSaveNaver = "is_save_naver"


    var shareTotalCount = "share_total_count"

    // tips
    var isOptionsTips = "is_options_tips"
    var isSubCategoryTips = "is_sub_category_tips"
    var isSwipTips = "is_swip_tips"


    fun putInt(key: String, integer: Int) {
        editor!!.putInt(key, integer)
    }

    fun putString(key: String, str: String) {
        editor!!.putString(key, str)
    }

    fun putBoolean(key: String, bool: Boolean) {
        editor!!.putBoolean(key, bool)
    }

    fun getBoolean(key: String): Boolean {
        return prefs!!.getBoolean(key, false)
    }

    fun getInt(key: String): Int {
        return prefs!!.getInt(key, 0)
    }

    fun getString(key: String): String {
        // Absent keys return the non-null default "", so the assertion does not fail for them.
        return prefs!!.getString(key, "")!!
    }

    fun remove(key: String) {
        editor!!.remove(key)
        editor!!.commit()
    }

    fun commit() {
        editor!!.commit()
    }


}
