// Stands in for Google Mobile Ads (play-services-ads 19.x), which is not served here; it never
// serves an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    /** Keeps the width in dp; no ad is ever sized by it. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }

    @Override
    public String toString() {
        return "AdSize(width=" + width + "dp)";
    }
}
