/*
 * An EditText that reports the Back key to a listener while the soft keyboard is up. onKeyPreIme
 * sees keys before the input method does. When Back is released, it passes this view and its
 * current text to the listener set through setOnEditTextImeBackListener.
 */
package com.miguelcatalan.materialsearchview.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextBackEvent extends AppCompatEditText {

    public OnEditTextImeBackListener imeBackListener;

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* Override the onKeyPreIme to capture the back button before
    Android OS does.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the release triggers the callback, so one press calls it once.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (imeBackListener != null) {
                    imeBackListener.onImeBack(this, this.getText().toString());
                }
            }
        }
        // The event still goes through normal key dispatch, so the callback does not consume Back.
        return super.dispatchKeyEvent(event);
    }

    public void setOnEditTextImeBackListener(OnEditTextImeBackListener listener) {
        imeBackListener = listener;
    }

    public interface OnEditTextImeBackListener {
        void onImeBack(EditTextBackEvent ctrl, String text);
    }
}
