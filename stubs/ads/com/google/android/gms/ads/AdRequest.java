// Stands in for Google Mobile Ads (play-services-ads 19.x), which is not served here; it never
// serves an ad.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code every load in this stand-in reports: no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
