/*
 * Persisted state for a timed online bonus: the last claim time, a claim count, a claimed flag and
 * the day they belong to. GameData replaces it with a fresh object when the stored date is not
 * today, which resets the count.
 */
package com.raltebex.tlmn.data;

import java.sql.Date;

public class OnlineBonusData {
    public Long lastTimeToGetBonus = 0L;
    public Integer getBonusCounter = 0;
    public String currentDate = new Date(System.currentTimeMillis()).toString();
    public Boolean isGetReward = false;

    public static void loadDefault() {
        GameData.getInstance().onlineBonusData = new OnlineBonusData();
        GameData.saveData(GameData.getInstance().onlineBonusData, OnlineBonusData.class);
    }

    public static void load() {
        try {
            GameData.loadData(OnlineBonusData.class);
            if (GameData.getInstance().onlineBonusData == null) {
                loadDefault();
            }
        } catch (Throwable e) {
            loadDefault();
            System.out.println("Saved Default OnlineBonus To File");
        }
    }

    public void getBonus() {
        // Millisecond timestamp of this claim; the flag and counter change with it, and all three
        // are saved together.
        lastTimeToGetBonus = System.currentTimeMillis();
        isGetReward = true;
        getBonusCounter++;

        GameData.saveData(this, OnlineBonusData.class);
    }
}
