// Stand-in for com.isseiaoki:simplecropview (callback.CropCallback): receives the bitmap cut out
// by CropImageView.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback extends Callback {
    void onSuccess(Bitmap cropped);
}
