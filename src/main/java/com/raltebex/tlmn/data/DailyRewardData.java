/*
 * Persisted daily-reward state kept in GameData.dailyRewardData. load restores it or writes a
 * fresh default, and getReward marks the reward taken and saves at once.
 */
package com.raltebex.tlmn.data;

import java.sql.Date;

public class DailyRewardData {
    public Boolean isGetReward = false;
    /**
     * java.sql.Date.toString gives yyyy-mm-dd, so this records the creation day.
     */
    public String currentDate = new Date(System.currentTimeMillis()).toString();
    public String currentMonth = "12";
    public Integer getRewardCounter = 0;

    public static void loadDefault() {
        GameData.getInstance().dailyRewardData = new DailyRewardData();
        GameData.saveData(GameData.getInstance().dailyRewardData, DailyRewardData.class);
    }

    public static void load() {
        try {
            GameData.loadData(DailyRewardData.class);
            if (GameData.getInstance().dailyRewardData == null) {
                loadDefault();
            }
        } catch (Throwable e) {
            loadDefault();
            System.out.println("Saved Default DailyReward To File");
        }
    }

    public void getReward() {
        isGetReward = true;
        GameData.saveData(this, DailyRewardData.class);
    }
}
