// Stand-in for com.isseiaoki:simplecropview (callback.SaveCallback): receives the Uri a bitmap
// was written to by CropImageView.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback extends Callback {
    void onSuccess(Uri uri);
}
