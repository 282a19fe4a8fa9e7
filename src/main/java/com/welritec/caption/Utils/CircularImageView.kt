/*
 * Draws the view's drawable clipped to a circle inside a stroked border ring. The init block reads
 * styled attributes and applies them through the border setters. onDraw turns the drawable into a
 * bitmap, scales it to the smaller canvas side, draws the border circle first and then the image
 * circle through a BitmapShader. onMeasure uses the spec size in EXACTLY and AT_MOST modes, and
 * otherwise the diameter stored by the last draw.
 */
package com.welritec.caption.Utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.welritec.caption.R

class CircularImageView @SuppressLint("Recycle") @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = R.attr.circularImageViewStyle
) : AppCompatImageView(context, attrs, defStyle) {
    private val fillPaint: Paint
    private val borderPaint: Paint
    /**
     * Set by onDraw; measurement in UNSPECIFIED mode reads it, so it is 0 before the first draw.
     */
    private var diameter = 0
    private var drawableBitmap: Bitmap? = null
    private var borderWidth = 0
    /**
     * Shrinks the image circle's radius by twice this value, which opens a gap between the border
     * and the image.
     */
    private var borderWidthSecondTransparent = 0

    /**
     * Called from init when ci_enable_shadow is true.
     */
    fun enableSoftwareLayer() {
        setLayerType(LAYER_TYPE_SOFTWARE, borderPaint)
    }

    /**
     * A BitmapDrawable returns its own bitmap. Other drawables are rendered at their intrinsic
     * size, or 1 px where they have none (a colour), which onDraw scales to the circle.
     */
    fun toBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        }
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        // createBitmap rejects sizes below 1, and drawables without an intrinsic size report -1,
        // hence the coercion.
        val bitmap =
            Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Sets the stroke width and stores the value for the circle geometry in onDraw.
     */
    fun setBorderWidth(borderWidth: Int) {
        borderPaint.setStrokeWidth(borderWidth.toFloat())
        this.borderWidth = borderWidth
        requestLayout()
        invalidate()
    }

    fun setBorderWidthSecondTransparent(borderWidthSecondTransparent: Int) {
        this.borderWidthSecondTransparent = borderWidthSecondTransparent
        requestLayout()
        invalidate()
    }

    fun setBorderColor(borderColor: Int) {
        borderPaint.color = borderColor
        invalidate()
    }

    /**
     * AT_MOST takes the whole available size, not the diameter.
     */
    fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            specSize
        } else {
            diameter
        }
    }

    fun measureHeight(measureSpecHeight: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpecHeight)
        var specSize = MeasureSpec.getSize(measureSpecHeight)
        if (specMode != MeasureSpec.EXACTLY && specMode != MeasureSpec.AT_MOST) {
            specSize = diameter
        }
        // Adds 2 px in every mode; EXACTLY 100 yields 102.
        return specSize + 2
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // Converts the drawable again on every draw, allocating a new bitmap for non-bitmap
        // drawables; the lint suppression above covers this.
        drawableBitmap = toBitmap(drawable)
        if (drawableBitmap == null) {
            return
        }
        // Uses the smaller canvas side; a 120 x 100 canvas gives 100.
        diameter = canvas.width
        if (canvas.height < diameter) {
            diameter = canvas.height
        }
        // Scales to a diameter-sized square without filtering, so the image's aspect ratio is not
        // kept; CLAMP repeats the edge pixels beyond the bitmap.
        val bitmapShader = BitmapShader(
            Bitmap.createScaledBitmap(
                drawableBitmap!!,
                diameter,
                diameter,
                false
            ), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
        )
        fillPaint.setShader(bitmapShader)
        // The centre (d - 2b) / 2 + b is d / 2 in integer maths, and the radius is that minus 4: d
        // = 100 and b = 4 give centre 50 and radius 46, with the stroke spread from 44 to 48.
        canvas.drawCircle(
            ((diameter - borderWidth * 2) / 2 + borderWidth).toFloat(),
            ((diameter - borderWidth * 2) / 2 + borderWidth).toFloat(),
            (diameter - borderWidth * 2) / 2 + borderWidth - 4f,
            borderPaint
        )
        // Radius is (d - 4s) / 2 - 4: s = 0 and d = 100 give 46, which covers the inner half of
        // the stroke; s = 5 gives 36. Drawn after the border, so it lies on top.
        canvas.drawCircle(
            ((diameter - borderWidth * 2) / 2 + borderWidth).toFloat(),
            ((diameter - borderWidth * 2) / 2 + borderWidth).toFloat(),
            (diameter - borderWidthSecondTransparent * 4) / 2 - 4f,
            fillPaint
        )
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = measureWidth(widthMeasureSpec)
        setMeasuredDimension(width, measureHeight(heightMeasureSpec))
    }

    init {
        fillPaint = Paint()
        fillPaint.setAntiAlias(true)
        borderPaint = Paint()
        borderPaint.setAntiAlias(true)
        borderPaint.setStyle(Paint.Style.STROKE)
        // The typed array is recycled at the end of init.
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.CircularImageView, defStyle, 0
        )
        // ci_border defaults to true; when it is false no setter runs, so both border widths stay
        // 0.
        if (typedArray.getBoolean(R.styleable.CircularImageView_ci_border, true)) {
            setBorderWidth(
                typedArray.getDimensionPixelOffset(
                    R.styleable.CircularImageView_ci_border_width, (DEFAULT_BORDER_WIDTH
                            * getContext().resources.displayMetrics.density + 0.5f).toInt()
                )
            )
            // Defaults to 0, which makes the image circle's radius equal to the border circle's.
            setBorderWidthSecondTransparent(
                typedArray.getDimensionPixelOffset(
                    R.styleable.CircularImageView_ci_border_width_Second_transparent, 0
                )
            )
            // White unless ci_border_color is set.
            setBorderColor(typedArray.getColor(R.styleable.CircularImageView_ci_border_color, DEFAULT_BORDER_COLOR))
        }
        // Shadow is off unless ci_enable_shadow is true.
        if (typedArray.getBoolean(R.styleable.CircularImageView_ci_enable_shadow, false)) {
            enableSoftwareLayer()
        }
        typedArray.recycle()
    }

    companion object {
        private const val DEFAULT_BORDER_WIDTH = 4
        private const val DEFAULT_BORDER_COLOR = Color.WHITE
    }
}
