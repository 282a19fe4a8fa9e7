/*
 * A TextView showing an int value that it counts towards with a ValueAnimator when the value
 * changes. value holds the new target at once, so getValue returns it even while the text is still
 * counting.
 */
package com.welritec.caption.Utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counter of selected tags: setValue counts the shown number from the old value to the new one.
 * The counting time is shared by every counter and set through setDuration before a change.
 */
public class DigitTextView extends TextView {
    /**
     * Static, so setDuration changes every counter; it only applies to animations started after
     * the call.
     */
    private static long duration = 250;

    private int value;
    private ValueAnimator animator;

    public DigitTextView(Context context) {
        super(context);
    }

    public DigitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DigitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Time in milliseconds that the next count changes take; 0 shows the new value at once.
     */
    public static void setDuration(int millis) {
        duration = millis;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int newValue) {
        int oldValue = value;
        value = newValue;
        // An earlier animation is cancelled so two animators never write the text. The new count
        // starts from the previous target, not from the number on screen: if a count from 0 to 10
        // is at 4 when setValue(12) comes, the text jumps to 10 and counts to 12.
        if (animator != null) {
            animator.cancel();
        }
        // The text is also set when the value does not change, so a first setValue(0) on a new
        // view shows "0".
        if (oldValue == newValue || duration <= 0) {
            setText(String.valueOf(newValue));
            return;
        }
        animator = ValueAnimator.ofInt(oldValue, newValue);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> setText(String.valueOf(animation.getAnimatedValue())));
        animator.start();
    }
}
