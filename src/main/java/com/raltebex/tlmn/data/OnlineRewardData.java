/*
 * Persisted state for the online reward: the last claim time and the claim count for the day in
 * currentDate. GameData resets it on a new day by replacing the object.
 */
package com.raltebex.tlmn.data;

import java.sql.Date;

public class OnlineRewardData {
    public Long lastTimeToGetReward = 0L;
    public Integer getRewardCounter = 0;
    public String currentDate = new Date(System.currentTimeMillis()).toString();

    public static void loadDefault() {
        GameData.getInstance().onlineRewardData = new OnlineRewardData();
        GameData.saveData(GameData.getInstance().onlineRewardData, OnlineRewardData.class);
    }

    public static void load() {
        try {
            GameData.loadData(OnlineRewardData.class);
            if (GameData.getInstance().onlineRewardData == null) {
                loadDefault();
            }
        } catch (Throwable e) {
            loadDefault();
            System.out.println("Saved Default OnlineReward To File");
        }
    }

    /**
     * Records the claim time in milliseconds and bumps the counter before saving, so the next
     * session sees the claim.
     */
    public void getReward() {
        lastTimeToGetReward = System.currentTimeMillis();
        getRewardCounter++;

        GameData.saveData(this, OnlineRewardData.class);
    }
}
