/*
 * Contract for banner, interstitial and rewarded ads plus a network check; game code reaches the
 * implementation through PlatformProxy, for example MenuScreen calling showInterstitialAds.
 */
package com.raltebex.tlmn.platform;

public interface IAdsController {
    // Banner Playing Ad
    void showBannerPlayingAd(final Runnable onLoaded);

    void onPauseBannerAd();

    void onResumeBannerAd();

    void onDestroyBannerAd();

    void hideBannerPlayingAd();

    // Banner Menu Ad
    void showBannerMenuAd(final Runnable onLoaded);

    void hideBannerMenuAd();

    //Interstitial
    boolean checkAdsInterstitialAvailable();

    void showInterstitialAds();
    void forceShowInterstitialAds();

    //Rewarded
    boolean checkAdsRewardAvailable();

    /**
     * run and dismiss are two separate callbacks; which one fires, and when, is decided by the
     * implementation.
     */
    void showRewardedAds(Runnable run, Runnable dismiss);

    void forceShowRewardedAds(Runnable run, Runnable dismiss);

    //Connection
    boolean isNetworkConnected();
}
