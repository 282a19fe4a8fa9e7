// Stand-in for SpinKit's com.github.ybq.android.spinkit.style.ChasingDots (Android-SpinKit, not
// on Maven Central): two dots circling the centre while they grow and shrink in turn.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class ChasingDots extends Sprite {

    @Override
    protected long getCycleMillis() {
        return 2000;
    }

    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float fraction) {
        float size = Math.min(bounds.width(), bounds.height());
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float maxRadius = size * 0.3f;
        float wave = (float) Math.cos(2 * Math.PI * fraction);
        int save = canvas.save();
        canvas.rotate(360f * fraction, cx, cy);
        canvas.drawCircle(cx, cy - size / 2 + maxRadius, maxRadius * (1 - wave) / 2, paint);
        canvas.drawCircle(cx, cy + size / 2 - maxRadius, maxRadius * (1 + wave) / 2, paint);
        canvas.restoreToCount(save);
    }
}
