/*
 * A RecyclerView whose scrolling can be switched off: while scrollEnabled is false it never
 * intercepts touch events, so its children get every gesture, and it reports a vertical scroll
 * range of 0; while true it behaves as the superclass.
 */
package com.welritec.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NonScrollRecyclerView extends RecyclerView {

    public NonScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int computeVerticalScrollRange() {
        if (isScrollEnabled()) {
            return super.computeVerticalScrollRange();
        }
        return 0;
    }

    /**
     * Defaults to true and can change at any time; the next touch and range query read it.
     */
    public boolean scrollEnabled = true;

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScrollEnabled()) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }
}
