/*
 * A ViewPager whose user swiping can be switched off and whose page changes never animate. The
 * swipeLocked flag gates all three touch and scroll hooks: while it is set, each returns false
 * without calling the superclass, so drags neither scroll the pages nor get intercepted from
 * children. Both setCurrentItem overloads pass false for smooth scrolling, so code can still
 * change pages while swiping is locked.
 */
package com.briderix.gallery.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class AnimationlessViewpager extends ViewPager {

   /**
    * Starts locked, so swipes do nothing until setSwipeLocked(false) is called.
    */
   private boolean swipeLocked = true;

   public final boolean getSwipeLocked() {
      return this.swipeLocked;
   }

   public final void setSwipeLocked(boolean swipeLocked) {
      this.swipeLocked = swipeLocked;
   }

   @Override
   public boolean canScrollHorizontally(int direction) {
      boolean locked = this.swipeLocked;
      boolean result = false;
      if(!locked) {
         result = super.canScrollHorizontally(direction);
      }

      return result;
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      boolean locked = this.swipeLocked;
      boolean result = false;
      if(!locked) {
         result = super.onInterceptTouchEvent(event);
      }

      return result;
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      boolean locked = this.swipeLocked;
      boolean result = false;
      if(!locked) {
         result = super.onTouchEvent(event);
      }

      return result;
   }

   // Page changes always jump without a smooth scroll.
   @Override
   public void setCurrentItem(int item, boolean smoothScroll) {
      super.setCurrentItem(item, false);
   }

   @Override
   public void setCurrentItem(int item) {
      super.setCurrentItem(item, false);
   }

   public AnimationlessViewpager(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public AnimationlessViewpager(Context context) {
      super(context);
   }
}
