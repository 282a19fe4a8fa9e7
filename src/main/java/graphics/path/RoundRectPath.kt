package graphics.path

import android.graphics.Path

object RoundRectPath {

    /**
     * Builds a rounded rectangle with separate corner radii. Negative radii become 0, and each
     * radius is capped at half the shorter side.
     */
    fun buildRoundRect(
        left: Float, top: Float, right: Float, bottom: Float,
        topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float
    ): Path {
        val rrect = Path()
        // 限制radius的范围
        val radiusTL: Float = if (topLeft < 0) 0f else topLeft
        val radiusTR: Float = if (topRight < 0) 0f else topRight
        val radiusBR: Float = if (bottomRight < 0) 0f else bottomRight
        val radiusBL: Float = if (bottomLeft < 0) 0f else bottomLeft
        // 最大半径
        val width = right - left
        val height = bottom - top
        // Upper limit for any radius. For example, width 100 and height 40 give max = 20.
        val max = width.coerceAtMost(height) / 2

        val fixedTopLeft = if (radiusTL > max) max else radiusTL
        val fixedTopRight = if (radiusTR > max) max else radiusTR
        val fixedBottomRight = if (radiusBR > max) max else radiusBR
        val fixedBottomLeft = if (radiusBL > max) max else radiusBL

        // A square whose four radii all equal max is a circle of radius width / 2, centred at
        // (left + r, top + r). Any other shape, such as 100 x 40 with every radius 20, takes the
        // corner-by-corner path below, which covers the whole bounds.
        if ((fixedTopLeft == fixedTopRight
                    && fixedTopRight == fixedBottomRight
                    && fixedBottomRight == fixedBottomLeft)
            && fixedTopLeft == max && width == height
        ) {
            val r = width.coerceAtMost(height) / 2f
            rrect.addCircle(left + r, top + r, r, Path.Direction.CW)
        } else {
            // 从右上角圆角的下端开始，逆时针绘制
            rrect.moveTo(right, top + fixedTopRight)
            // Top right corner.
            if (fixedTopRight > 0) rrect.rQuadTo(
                0f, -fixedTopRight, -fixedTopRight,
                -fixedTopRight
            )
            else {
                // With a radius of 0 these are zero-length lines, so the path keeps the same
                // sequence of segments as the curved case.
                rrect.rLineTo(0f, -fixedTopRight)
                rrect.rLineTo(-fixedTopRight, 0f)
            }
            // Top line.
            rrect.rLineTo(-(width - fixedTopRight - fixedTopLeft), 0f)
            // Top left corner.
            if (fixedTopLeft > 0) rrect.rQuadTo(
                -fixedTopLeft, 0f, -fixedTopLeft,
                fixedTopLeft
            )
            else {
                rrect.rLineTo(-fixedTopLeft, 0f)
                rrect.rLineTo(0f, fixedTopLeft)
            }
            // Left line.
            rrect.rLineTo(0f, height - fixedTopLeft - fixedBottomLeft)
            // Bottom left corner.
            if (fixedBottomLeft > 0) rrect.rQuadTo(
                0f, fixedBottomLeft, fixedBottomLeft,
                fixedBottomLeft
            )
            else {
                rrect.rLineTo(0f, fixedBottomLeft)
                rrect.rLineTo(fixedBottomLeft, 0f)
            }
            // Bottom line.
            rrect.rLineTo(width - fixedBottomLeft - fixedBottomRight, 0f)
            // Bottom right corner.
            if (fixedBottomRight > 0) rrect.rQuadTo(
                fixedBottomRight, 0f,
                fixedBottomRight, -fixedBottomRight
            )
            else {
                rrect.rLineTo(fixedBottomRight, 0f)
                rrect.rLineTo(0f, -fixedBottomRight)
            }
            // Right line.
            rrect.rLineTo(0f, -(height - fixedBottomRight - fixedTopRight))
            // Done.
            rrect.close()
        }
        return rrect
    }
}
