// Stand-in for SpinKit's com.github.ybq.android.spinkit.style.FoldingCube (Android-SpinKit, not
// on Maven Central): a diamond of four tiles that unfold one after another, then fold away.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class FoldingCube extends Sprite {

    /** Grid cells (column, row) in clockwise order, starting top left. */
    private static final int[][] TILES = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};

    @Override
    protected long getCycleMillis() {
        return 2400;
    }

    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float fraction) {
        // The grid is turned 45 degrees, so its side is the bounds' side over sqrt(2).
        float side = (float) (Math.min(bounds.width(), bounds.height()) / Math.sqrt(2));
        float tile = side / 2;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        int save = canvas.save();
        canvas.rotate(45f, cx, cy);
        for (int i = 0; i < TILES.length; i++) {
            float shown = shown((fraction - i * 0.1f + 1f) % 1f);
            if (shown <= 0f) {
                continue;
            }
            float left = cx - tile + TILES[i][0] * tile;
            float top = cy - tile + TILES[i][1] * tile;
            paint.setAlpha(partAlpha(shown));
            canvas.drawRect(left, top, left + tile, top + tile * shown, paint);
        }
        canvas.restoreToCount(save);
    }

    /** How much of a tile shows at time {@code t} of its own cycle: unfold, hold, fold, hidden. */
    private static float shown(float t) {
        if (t < 0.1f || t > 0.9f) {
            return 0f;
        }
        if (t < 0.25f) {
            return (t - 0.1f) / 0.15f;
        }
        if (t > 0.75f) {
            return (0.9f - t) / 0.15f;
        }
        return 1f;
    }
}
