// Stand-in for SpinKit's com.github.ybq.android.spinkit.style.ChasingDots (Android-SpinKit, not on Maven
// Central): the plain placeholder of Sprite.
package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

/**
 * Draws one static circle, not SpinKit's two rotating dots.
 */
public class ChasingDots extends Sprite {
}
