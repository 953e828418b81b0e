/*
 * Caps how many interstitial and rewarded ad clicks are allowed per calendar day. getInstance
 * loads one persisted instance and resets the counts if the stored day is not today. It then pulls
 * the caps from remote config and saves. After that, the click handlers increment a count and
 * save, and the check methods compare each count against its cap.
 */
package com.raltebex.tlmn.platform;

import core.DataStorage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdsClickedTodayUtils {
    final static String ConfigMaxInterstitialClickedPerDay = "max_intersclicked_perday"; // key config
    final static String ConfigMaxRewardedClickedPerDay = "max_rewardedclicked_perday"; // key config

    public int rewardedClickedToday = 0;
    public int maxRewardedClickedAllowPerDay = 2; // apply from fb
    public Date toDay = new Date();

    public int interstitialClickedToday = 0;
    public int maxInterstitialClickedAllowPerDay = 2; // apply from fb

    public static AdsClickedTodayUtils mAdsClickedTodayUtils = null;
    /**
     * Lazily builds the shared instance and replaces the fresh defaults with what DataStorage
     * holds. The day comparison and reset happen only here, on first access in a process.
     */
    public static AdsClickedTodayUtils getInstance() {
        if (mAdsClickedTodayUtils == null) {
            mAdsClickedTodayUtils = new AdsClickedTodayUtils();
            // init
            mAdsClickedTodayUtils = DataStorage.loadData(AdsClickedTodayUtils.class);
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yy");
            // Days are compared as dd/MM/yy strings, so a save made yesterday triggers a reset
            // while one made earlier today keeps its counts.
            if (!dayFormat.format(mAdsClickedTodayUtils.toDay).equals(dayFormat.format(new Date()))) {
                // khang dinh reset data
                mAdsClickedTodayUtils.resetData();
            }
            mAdsClickedTodayUtils.syncRemoteConfig();
            mAdsClickedTodayUtils.saveData();
        }
        return mAdsClickedTodayUtils;
    }

    private void resetData() {
        rewardedClickedToday = 0;
        maxRewardedClickedAllowPerDay = 2;
        toDay = new Date();

        interstitialClickedToday = 0;
        maxInterstitialClickedAllowPerDay = 2;
    }

    private void saveData() {
        DataStorage.saveData(this, AdsClickedTodayUtils.class);
    }

    public void syncRemoteConfig() {
        maxInterstitialClickedAllowPerDay = PlatformProxy.getInstance().analyticsController.getConfigIntValue(ConfigMaxInterstitialClickedPerDay, 2);
        maxRewardedClickedAllowPerDay = PlatformProxy.getInstance().analyticsController.getConfigIntValue(ConfigMaxRewardedClickedPerDay, 2);
    }

    public boolean checkAllowToShowInterstitial() {
        // With the default cap of 2, counts 0 and 1 allow showing. After the second click 2 < 2
        // fails until the next day's reset.
        return interstitialClickedToday < maxInterstitialClickedAllowPerDay;
    }

    public boolean checkAllowToShowRewarded() {
        return (rewardedClickedToday < maxRewardedClickedAllowPerDay);
    }

    // tracking on ad clicking
    public void interstitialClicked() {
        interstitialClickedToday ++;
        // Saved on every click so the count survives an app restart within the same day.
        saveData();
    }

    public void rewardedClicked() {
        rewardedClickedToday ++;
        saveData();
    }
}
