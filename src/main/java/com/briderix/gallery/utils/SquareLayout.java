/*
 * A FrameLayout that takes its height from its width: onMeasure passes the width spec in both
 * places, so a slot 300px wide gives a 300px height whatever height the parent offers. The three
 * constructors only delegate.
 */
package com.briderix.gallery.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class SquareLayout extends FrameLayout {

   // Uses the width spec for both dimensions so the layout stays square.
   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, widthMeasureSpec);
   }

   public SquareLayout(Context context) {
      super(context);
   }

   public SquareLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }
}
