// Stand-in for com.isseiaoki:simplecropview (callback.LoadCallback): told when CropImageView has
// loaded its image.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback extends Callback {
    void onSuccess();
}
