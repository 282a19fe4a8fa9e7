/*
 * Load callback for CropImageView that ignores both success and errors.
 */
package com.welritec.Activity

import com.isseiaoki.simplecropview.callback.LoadCallback

class CropCompletionListener : LoadCallback {
    override fun onSuccess() {

    }

    override fun onError(e: Throwable) {

    }
}
