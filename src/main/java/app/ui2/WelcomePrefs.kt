/*
 * Opens the private preferences file for the welcome screen and keeps it with the context it came
 * from.
 */
package app.ui2

import android.content.Context
import android.content.SharedPreferences

class WelcomePrefs(context: Context) {
    private val PREF_NAME = "instaStory-welcome"
    var prefs: SharedPreferences
    var context: Context
    private var mode = Context.MODE_PRIVATE

    init {
        this.context = context
        this.prefs = context.getSharedPreferences(PREF_NAME, mode)
        prefs.edit()
    }
}
