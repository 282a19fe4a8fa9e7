// Stand-in for com.isseiaoki:simplecropview (callback.Callback): the error half shared by all
// crop view callbacks.
package com.isseiaoki.simplecropview.callback;

public interface Callback {
    void onError(Throwable e);
}
