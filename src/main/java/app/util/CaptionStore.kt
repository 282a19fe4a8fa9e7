/*
 * Holds one shared, mutable list of AppInfo items, reached through an instance created lazily on
 * the first getInstance call.
 */
package app.util

import app.model.AppInfo

class CaptionStore {

    var items = ArrayList<AppInfo>()

    companion object {
        @Volatile
        private var instance: CaptionStore? = null

        fun getInstance(): CaptionStore? {
            if (instance == null)
                synchronized(CaptionStore::class.java) { instance = CaptionStore() }
            return instance
        }
    }
}
