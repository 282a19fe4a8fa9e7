// Stand-in for SpinKit's com.github.ybq.android.spinkit.sprite.Sprite (Android-SpinKit, not on
// Maven Central): an animated, tintable Drawable used as a ProgressBar's indeterminate drawable.
package com.github.ybq.android.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Runs one endless cycle of {@link #getCycleMillis()} ms and hands the cycle fraction (0..1)
 * to {@link #drawFrame}. ProgressBar starts and stops it because it is {@link Animatable}.
 */
public abstract class Sprite extends Drawable implements Animatable {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.WHITE;
    private int alpha = 255;
    private float fraction;
    private ValueAnimator animator;

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    protected abstract long getCycleMillis();

    /** Draws the frame at {@code fraction} of the cycle inside {@code bounds}. */
    protected abstract void drawFrame(Canvas canvas, Rect bounds, float fraction);

    /** The paint's alpha for a part shown at {@code opacity} (0..1) of this sprite's colour. */
    protected int partAlpha(float opacity) {
        return Math.round(Color.alpha(color) * (alpha / 255f) * opacity);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        paint.setColor(color);
        paint.setAlpha(partAlpha(1f));
        drawFrame(canvas, bounds, fraction);
    }

    @Override
    public void start() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(getCycleMillis());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                fraction = (float) animation.getAnimatedValue();
                invalidateSelf();
            });
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
