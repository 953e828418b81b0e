/*
 * Declares load calls for an interstitial ad and a rewarded ad, the latter taking a Runnable.
 */
package com.raltebex.tlmn.platform;

public interface FANController {
    void interAdsLoadFan();

    void rewardAdsLoadFan(Runnable falseRunnable);
}
