/*
 * GPUImage filter that splits the image into two shifted, colour-tinted copies. The constructor
 * passes the default vertex shader and GLITCH_FRAGMENT_SHADER to GPUImageFilter. Once the program
 * is built, onInit looks up the three uniform locations and onInitialized sends the offset and
 * colours. onInit must run before onInitialized, because the setters write to the locations it
 * stores.
 */
package com.soltanor.View

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * RGB-split glitch: the image is sampled twice, shifted by (hOffset, vOffset) one way and the
 * other way (in texture coordinates, 0..1 of the image size). The first copy is multiplied by the
 * start colour and the second by the end colour, channel by channel, and the two are added. With
 * complementary colours (red and cyan, say) and no offset the image comes out unchanged.
 */
class GlitchFilter(
    private val hOffset: Float,
    private val vOffset: Float,
    startRed: Float,
    startGreen: Float,
    startBlue: Float,
    endRed: Float,
    endGreen: Float,
    endBlue: Float
) : GPUImageFilter(NO_FILTER_VERTEX_SHADER, GLITCH_FRAGMENT_SHADER) {

    private val startColor = floatArrayOf(startRed, startGreen, startBlue)

    private val endColor = floatArrayOf(endRed, endGreen, endBlue)

    /**
     * 0 until onInit sets them from the linked program.
     */
    private var offsetLocation = 0

    private var startColorLocation = 0

    private var endColorLocation = 0

    override fun onInit() {
        super.onInit()
        // A name the shader lacks gives -1, and GL ignores values set at location -1.
        offsetLocation = GLES20.glGetUniformLocation(program, "offset")
        startColorLocation = GLES20.glGetUniformLocation(program, "startColor")
        endColorLocation = GLES20.glGetUniformLocation(program, "endColor")
    }

    override fun onInitialized() {
        super.onInitialized()
        // GPUImageFilter queues these setters and applies them on the GL thread before the next
        // draw.
        setFloatVec2(offsetLocation, floatArrayOf(hOffset, vOffset))
        setFloatVec3(startColorLocation, startColor)
        setFloatVec3(endColorLocation, endColor)
    }

    companion object {
        /**
         * Example: offset (0.01, 0), start (1, 0, 0) and end (0, 1, 1) take red from the pixel 1%
         * of the width to the left and green and blue from 1% to the right. Alpha always comes
         * from the unshifted pixel, and channel sums above 1 are clamped to 1 when written.
         */
        const val GLITCH_FRAGMENT_SHADER = """
            varying highp vec2 textureCoordinate;

            uniform sampler2D inputImageTexture;
            uniform highp vec2 offset;
            uniform lowp vec3 startColor;
            uniform lowp vec3 endColor;

            void main()
            {
                lowp vec4 center = texture2D(inputImageTexture, textureCoordinate);
                lowp vec4 first = texture2D(inputImageTexture, textureCoordinate - offset);
                lowp vec4 second = texture2D(inputImageTexture, textureCoordinate + offset);
                gl_FragColor = vec4(first.rgb * startColor + second.rgb * endColor, center.a);
            }
        """
    }
}
