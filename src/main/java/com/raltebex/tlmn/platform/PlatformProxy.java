/*
 * Lazily created singleton that holds the platform's ad, app-open ad and analytics implementations
 * and the ad remote-config data, so shared game code reaches them only through interfaces. Each
 * controller field stays null until its init method is called.
 */
package com.raltebex.tlmn.platform;

public class PlatformProxy {
    public static PlatformProxy proxy;

    public IAppOpenAdsController openAdsController;
    public IAnalyticsController analyticsController;
    public IAdsController adsController;
    public AdsRemoteConfigData adsRemoteConfigData;

    /**
     * Not synchronized; the first caller creates the instance.
     */
    public static PlatformProxy getInstance() {
        if (proxy == null)
            proxy = new PlatformProxy();
        return proxy;
    }

    public void initData() {
        initRemoteData();
    }

    public void initRemoteData() {
        adsRemoteConfigData = new AdsRemoteConfigData(true);
    }

    public void initAnalytics(IAnalyticsController analyticsImp) {
        this.analyticsController = analyticsImp;
    }

    public void initOpenAds(IAppOpenAdsController appOpenAdsImp) {
        this.openAdsController = appOpenAdsImp;
    }

    public void initAds(IAdsController adsImp) {
        this.adsController = adsImp;
    }

}
