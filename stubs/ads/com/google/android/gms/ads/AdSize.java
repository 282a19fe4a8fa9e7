// Stands in for Google Mobile Ads (play-services-ads 19.x), which is not served here; it never
// serves an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /** No ad is ever sized by it. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Both arguments are ignored here, whereas the real SDK sizes the banner from the width.
        return new AdSize();
    }
}
