/*
 * App-open ad contract: load, check availability, show with dismiss callback.
 */
package com.raltebex.tlmn.platform;

public interface IAppOpenAdsController {
    void loadAd();

    void showOpenAds(Runnable adsDismiss);

    boolean isAdAvailable();
}
