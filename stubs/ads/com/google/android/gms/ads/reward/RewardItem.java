// Stands in for Google Mobile Ads (play-services-ads 19.x), which is not served here; it never
// serves an ad, so no reward is ever handed out.
package com.google.android.gms.ads.reward;

/**
 * Declares neither of the real getType and getAmount.
 */
public interface RewardItem {
}
