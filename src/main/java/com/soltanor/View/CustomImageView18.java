/*
 * An AppCompatImageView that draws its content inside rounded corners. onDraw builds a path that
 * covers the full view bounds, using one static radius of 3 for every instance. It clips the
 * canvas to that path and then lets the superclass draw.
 */
package com.soltanor.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public final class CustomImageView18 extends AppCompatImageView {
   public static final Companion Companion = new Companion();
   private static float cornerRadius = 3.0F;

   public CustomImageView18(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public CustomImageView18(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public CustomImageView18(Context context) {
      super(context);
   }

   // Clips the image to a rounded rectangle before drawing it.
   @Override
   protected void onDraw(Canvas canvas) {
      Path path = new Path();
      RectF rect = new RectF(0.0F, 0.0F, this.getWidth(), this.getHeight());
      float radius = cornerRadius;
      // The radius is in canvas pixels, not dp, so the corners look smaller on denser screens.
      path.addRoundRect(rect, radius, radius, Path.Direction.CW);
      canvas.clipPath(path);
      super.onDraw(canvas);
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
