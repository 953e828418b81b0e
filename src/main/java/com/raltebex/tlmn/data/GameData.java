/*
 * Central singleton that owns one field per persisted data object. load creates the instance and
 * lets each data class fill its field through loadData or a default. It then replaces the online
 * reward and bonus objects when their stored date is not today. loadData finds the target field by
 * reflection from the class name, so each data class it loads needs a public field named after it.
 * updateUserRank ranks the user against the bot roster by wallet.
 */
package com.raltebex.tlmn.data;

import core.DataStorage;
import core.Util;

import java.lang.reflect.Field;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GameData {

    public static GameData instance;

    //    Instances here
    public SettingsData settingsData;
    public DailyRewardData dailyRewardData;
    public UserData userData;
    public OnlineRewardData onlineRewardData;
    public OnlineBonusData onlineBonusData;
    public ArrBotData arrBotData;
    public RatingData ratingData;
    public LanguageData languageData;

    public static void load() {
        initInstance();

        SettingsData.load();
        RatingData.load();

//        Online Data
        UserData.load();
        OnlineRewardData.load();
        OnlineBonusData.load();
        DailyRewardData.load();
        ArrBotData.load();

        LanguageData.load();

        // Must run after OnlineRewardData.load and OnlineBonusData.load, because both resets read
        // the loaded objects' currentDate.
        resetOnlineRewardDataOnNewDay();
        resetBonusDataOnNewDay();
    }

    public static void initInstance() {
        if (instance == null)
            instance = new GameData();
    }

    public static GameData getInstance() {
        initInstance();

        return instance;
    }

    public static <T> void loadData(Class<T> clazz) {
        initInstance();


        // Any failure, such as no field matching the class name, is swallowed and leaves the field
        // as far as it was set.
        try {
//            Converts the simple class name (e.g. UserData) into its field name (userData) and accesses that field through reflection.
            Field field = GameData.class.getField(Util.convertClassNameToFieldName(clazz.getSimpleName()));

            // A field that is already loaded is kept; only a null field is read from storage.
            Object object = field.get(instance);

            if (object == null) {
                object = DataStorage.loadData(clazz);
                // The storage result goes in first. It is then replaced by the parsed file
                // contents, or by null when the file holds an empty JSON object, which makes the
                // caller write defaults.
                field.set(instance, object);

                final String import_string = DataStorage.loadFile(clazz.getName());
                if (!import_string.equals("{}")) {
//                  Parse the stored JSON into the data object
                    object = Util.getJsonConfig().fromJson(clazz, import_string);
                } else
                    object = null;

                field.set(instance, object);
            }
        } catch (Exception e) {
        }
    }

    public static <T> boolean saveData(T object, Class<T> tClass) {
        return DataStorage.saveData(object, tClass);
    }

    public static int updateUserRank() {
        ArrayList<BotData> sortedList = new ArrayList<>(GameData.getInstance().arrBotData.arrBotData);
        BotData userData = new BotData() {{
            name = GameData.getInstance().userData.name;
            ID = GameData.getInstance().userData.ID;
            wallet = GameData.getInstance().userData.wallet;
            avatarID = GameData.getInstance().userData.avatarID;
            rank = GameData.getInstance().userData.rank;
            isUser = true;
        }};

        // The user copy goes first. Collections.sort is stable, so on equal wallets the user ranks
        // ahead of those bots.
        sortedList.add(0, userData);
        // Sorts by wallet, highest first.
        Collections.sort(sortedList, new Comparator<BotData>() {
            @Override
            public int compare(BotData o1, BotData o2) {
                if (o2.wallet < o1.wallet) {
                    return -1;
                } else if (o2.wallet > o1.wallet) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        for (int i = 0; i < sortedList.size(); i++) {
            if (sortedList.get(i).ID.equals(userData.ID)) {
                // Rank is one-based. With two bots richer than the user, the user sits at index 2
                // and gets rank 3.
                GameData.getInstance().userData.updateRank(i + 1);
                break;
            }
        }
        return GameData.getInstance().userData.rank;
    }

    public static void resetOnlineRewardDataOnNewDay() {
        String d = new Date(System.currentTimeMillis()).toString();
        // Dates compare as yyyy-mm-dd strings, so any change of calendar day counts as new,
        // whether forward or back.
        if (!instance.onlineRewardData.currentDate.equals(d)) {
            // A fresh object starts with zero counters and today's date. It is saved so the reset
            // survives a restart.
            instance.onlineRewardData = new OnlineRewardData();
            saveData(instance.onlineRewardData, OnlineRewardData.class);
        }
    }

    public static void resetBonusDataOnNewDay() {
        String d = new Date(System.currentTimeMillis()).toString();
        if (!instance.onlineBonusData.currentDate.equals(d)) {
            instance.onlineBonusData = new OnlineBonusData();
            saveData(instance.onlineBonusData, OnlineBonusData.class);
        }
    }
}
