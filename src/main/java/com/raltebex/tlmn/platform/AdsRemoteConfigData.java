/*
 * Keeps the ad pacing rules and their running state, all persisted through DataStorage. The rules
 * are per-day caps and minimum gaps between views, and a remote config string can override them.
 * The state is last-view times and the daily reward counter. The init constructor first merges
 * stored state with the remote limits, then resets per-day state if the stored day is not today.
 * Ad code asks checkValidToShow* before showing and calls updateWhenShow* afterwards, and each
 * update saves at once.
 */
package com.raltebex.tlmn.platform;

import core.DataStorage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AdsRemoteConfigData {
    // remoteConfig
    Integer rewardMaxShowPerDay = 5;
    /**
     * Delays are in milliseconds: 5 minutes for rewarded ads, 3 minutes for interstitials.
     */
    Integer rewardDelayShowTime = 5 * 60 * 1000;
    Integer interstitialMaxShowPerDay = 5;
    Integer interstitialDelayShowTime = 3 * 60 * 1000;

    // save stuff
    Long rewardLastTimeView = 0L;
    Long interstitialLastTimeView = 0L;

    Integer rewardShowPerDayCounter = 0;
    Integer interstitialShowPerCounter = 0;
    String rewardDateString = "";

    public AdsRemoteConfigData() {
    }

    /**
     * The flag is ignored. The remote merge must run before the day check, because initLocalData
     * compares against the rewardDateString that loadDataFromStorage restores.
     */
    public AdsRemoteConfigData(boolean init) {
        initRemoteData();
        initLocalData();
    }

    void initRemoteData() {
        String remoteConfigData = PlatformProxy.getInstance().analyticsController.getConfigStringValue("ads_remote_config_data", "");

        // Stored state loads first so the remote values below override only the four limits, while
        // counters and timestamps stay as stored.
        loadDataFromStorage();

        if (remoteConfigData != null && !remoteConfigData.isEmpty()) {
            // save remote object
            AdsRemoteConfigData remoteConfigObj = DataStorage.convertStringToData(AdsRemoteConfigData.class, remoteConfigData);
            if (remoteConfigObj != null) {
                // copy to this object
                setRemoteData(remoteConfigObj);
                // save local data
                saveDataToStorage();
            }
        }

        saveDataToStorage();
    }

    public boolean checkValidToShowReward() {
        // delay since last view and max reward showing per current day
        return (Calendar.getInstance().getTimeInMillis() - rewardLastTimeView) > rewardDelayShowTime
                && rewardShowPerDayCounter < rewardMaxShowPerDay;
    }

    public boolean checkValidToShowInterstitial() {
        // Only the delay gates interstitials here; no daily count is compared.
        return (Calendar.getInstance().getTimeInMillis() - interstitialLastTimeView) > interstitialDelayShowTime;
    }

    public void updateWhenShowReward() {
        rewardLastTimeView = Calendar.getInstance().getTimeInMillis();
        rewardShowPerDayCounter += 1;
        // save data
        saveDataToStorage();
    }

    public void updateWhenShowInterstitial() {
        interstitialLastTimeView = Calendar.getInstance().getTimeInMillis();
        // save data
        saveDataToStorage();
    }

    void initLocalData() {
        // new day
        String currentDateString = new SimpleDateFormat("dd/MM/yy").format(new Date());
        // rewardDateString is the single day marker for both ad types. On a new day all counters
        // and last-view times are cleared, so the first ad of the day skips the delay.
        if (!currentDateString.equals(rewardDateString)) {
            rewardDateString = currentDateString;
            rewardShowPerDayCounter = 0;
            rewardLastTimeView = 0L;
            interstitialLastTimeView = 0L;
            interstitialShowPerCounter = 0;
            saveDataToStorage();
        }
    }

    /**
     * Copies every field and is used when restoring from storage, whereas setRemoteData copies
     * only the four limits.
     */
    void setLocalData(AdsRemoteConfigData remoteConfigObj) {
        rewardDelayShowTime = remoteConfigObj.rewardDelayShowTime;
        rewardMaxShowPerDay = remoteConfigObj.rewardMaxShowPerDay;
        interstitialMaxShowPerDay = remoteConfigObj.interstitialMaxShowPerDay;
        interstitialDelayShowTime = remoteConfigObj.interstitialDelayShowTime;

        rewardLastTimeView = remoteConfigObj.rewardLastTimeView;
        interstitialLastTimeView = remoteConfigObj.interstitialLastTimeView;
        rewardShowPerDayCounter = remoteConfigObj.rewardShowPerDayCounter;
        interstitialShowPerCounter = remoteConfigObj.interstitialShowPerCounter;
        rewardDateString = remoteConfigObj.rewardDateString;
    }

    void setRemoteData(AdsRemoteConfigData remoteConfigObj) {
        rewardDelayShowTime = remoteConfigObj.rewardDelayShowTime;
        rewardMaxShowPerDay = remoteConfigObj.rewardMaxShowPerDay;
        interstitialMaxShowPerDay = remoteConfigObj.interstitialMaxShowPerDay;
        interstitialDelayShowTime = remoteConfigObj.interstitialDelayShowTime;
    }

    void saveDataToStorage() {
        DataStorage.saveData(this, AdsRemoteConfigData.class);
    }

    void loadDataFromStorage() {
        AdsRemoteConfigData localConfigObj = DataStorage.loadData(AdsRemoteConfigData.class);
        if (localConfigObj != null) {
            setLocalData(localConfigObj);
        }
    }
}
