/*
 * Blurs a bitmap cheaply. It shrinks the bitmap to a tenth of each side, runs RenderScript's
 * intrinsic blur on the small copy and returns that blurred copy. The result stays a tenth of the
 * input size, and the input bitmap is not modified.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blur bitmap using RenderScript
 */
public class BitmapBlurrer {

    /**
     * Overwritten by each blurBitmap call, so it holds the last radius passed and is shared by all
     * callers.
     */
    public static float blurRadius = 12.5f;

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, Float radius) {
        // radius is a boxed Float, so null throws on unboxing. ScriptIntrinsicBlur accepts only
        // values above 0 and up to 25.
        blurRadius = radius;
        float smallSize = 0.1f;
        // 1080x1920 becomes 108x192. A side under 5 pixels rounds to 0, and createScaledBitmap
        // then throws.
        int scaledWidth = Math.round(bitmap.getWidth() * smallSize);
        int scaledHeight = Math.round(bitmap.getHeight() * smallSize);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
        // A separate output bitmap gives the blur distinct input and output allocations.
        Bitmap bitmapCopy = Bitmap.createBitmap(scaledBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation tmpIn = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, bitmapCopy);
        theIntrinsic.setRadius(blurRadius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(bitmapCopy);
        // The RenderScript objects hold native memory until destroyed.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return bitmapCopy;
    }
}
