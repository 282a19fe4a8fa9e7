// Stand-in for SpinKit's com.github.ybq.android.spinkit.style.FoldingCube (Android-SpinKit, not on Maven
// Central): the plain placeholder of Sprite.
package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

/**
 * Draws one static circle, not SpinKit's four folding squares.
 */
public class FoldingCube extends Sprite {
}
