/*
 * Writes error logs to Android's Log unless enabled is switched off.
 */
package gallery.util

import android.util.Log

object Logger {

    var enabled = true

    fun error(tag: String, msg: String?) {
        if (enabled) Log.e(tag, msg)
    }
}
