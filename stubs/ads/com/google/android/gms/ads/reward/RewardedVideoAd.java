// Stands in for Google Mobile Ads (play-services-ads 19.x), which is not served here; it never
// serves an ad.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Unlike the library's interface, this one has no pause, resume or destroy methods.
 */
public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    boolean isLoaded();

    void show();

    void loadAd(String adUnitId, AdRequest request);
}
