package com.raltebex.tlmn.platform;

/**
 * Installed with PlatformProxy.initAnalytics. MenuScreen calls trackCustomEvent through the proxy
 * without a null check, so this must be set before the menu is used.
 */
public interface IAnalyticsController {
    // General Tracking
    void trackEventLevelInfo(String eventName, int eventStamp);

    void trackEventStateLevel(String normalState, int level);

    void trackCustomEventWithData(String key, String param, String value);

    void trackCustomEvent(String eventName);

    void trackEventScoreInfo(String pState, int pEventStamp);

    void trackEventTimeBtnNavigator(String pBtnName, String pState);

    void trackEventStateValue(String normalState, int level);

    void trackEventStateLevelScore(String normalState, int level, int score);

    /**
     * @param remoteKey    key object
     * @param defaultValue default value
     * @return value of remote key
     */
    int getConfigIntValue(String remoteKey, int defaultValue);

    /**
     * @param remoteKey    key object
     * @param defaultValue default value
     * @return value of remote key
     */
    String getConfigStringValue(String remoteKey, String defaultValue);

}
