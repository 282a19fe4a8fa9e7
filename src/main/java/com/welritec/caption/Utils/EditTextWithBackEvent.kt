/*
 * Reports a released back key before the IME handles it, passing this view and its current text to
 * the listener set through setOnEditTextImeBackListener; the event then continues through normal
 * key dispatch.
 */
package com.welritec.caption.Utils

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent

import androidx.appcompat.widget.AppCompatEditText

class EditTextWithBackEvent(context: Context, attrs: AttributeSet) :
    AppCompatEditText(context, attrs) {
    private var imeBackListener: OnImeBackListener? = null

    // Notifies the listener when the back key is released while the IME is shown.
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            if (imeBackListener != null) {
                imeBackListener!!.onImeBack(this, text!!.toString())
            }
        }
        // Returns the result of the view's normal key dispatch; the listener call does not consume
        // the event.
        return super.dispatchKeyEvent(event)
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    fun setOnEditTextImeBackListener(listener: OnImeBackListener) {
        imeBackListener = listener
    }

    interface OnImeBackListener {
        fun onImeBack(ctrl: EditTextWithBackEvent?, text: String?)
    }
}
