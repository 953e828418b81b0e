/*
 * Holds the persisted roster of computer opponents in the GameData singleton. The constructor
 * builds 100 bots with IDs "0" to "99", random Guest names and avatars, and wallets that scale
 * with the index. load restores the saved roster or falls back to a fresh one.
 * randomChangeWalletOfBots drifts the wallets of bots outside PlayingData.botsID and then saves
 * the list.
 */
package com.raltebex.tlmn.data;

import com.raltebex.tlmn.Config;

import core.Util;

import java.util.ArrayList;

public class ArrBotData {
    //    Data
    public ArrayList<BotData> arrBotData;

    //    Construction
    public ArrBotData() {
        arrBotData = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            final Integer finalI = i;
            BotData botData = new BotData() {{
                name = String.format("Guest%d", Util.getRandomNumberInRange(2000, 9000));
                ID = String.valueOf(finalI);
                avatarID = Util.getRandomNumberInRange(Config.AVATAR_MIN_ID, Config.AVATAR_MAX_ID);
                rank = 0;
                // Wallet is the index times a random factor times one million, so bot 0 always
                // starts at 0 and later bots scale with their index.
                wallet = (double) (finalI * Util.getRandomNumberInRange(1, 10)) * 1000000f;
                isUser = false;
            }};
            arrBotData.add(botData);
        }
    }

    //    Load
    public static void load() {
        try {
            GameData.loadData(ArrBotData.class);
            // loadData leaves the field null when nothing usable was stored, which also triggers
            // the default.
            if (GameData.getInstance().arrBotData == null) {
                loadDefault();
            }
        } catch (Throwable e) {
            loadDefault();
            System.out.println("Saved Default ArrBotData To File");
        }
    }

    //    Load Default
    public static void loadDefault() {
        GameData.getInstance().arrBotData = new ArrBotData();
        GameData.saveData(GameData.getInstance().arrBotData, ArrBotData.class);
    }

    public void randomChangeWalletOfBots() {
        for (int i = 0; i < arrBotData.size(); i++) {
            BotData botData = arrBotData.get(i);
            if (PlayingData.botsID.indexOf(botData.ID) == -1) {// Skip bots listed in PlayingData.botsID
                // The change is a bet amount from Config.BET_MONEY, scaled and signed at random.
                double fadeMoneyChangeOfBot = getFadeMoneyChangeOfBot(botData.wallet);
                botData.wallet += fadeMoneyChangeOfBot;
//                Reset the wallet when the bot runs out of money
                if (botData.wallet <= 0) {
                    // A bot at or below zero is refilled to 500000 rather than left empty.
                    botData.wallet = 500000d;
                }
            }
        }
        // The roster is saved once after all bots change, not once per bot.
        save();
    }

    public double getFadeMoneyChangeOfBot(double botWalletMoney) {
        int flag = Util.getRandomNumberInRange(-1, 1);
        int multi = Util.getRandomNumberInRange(1, 2);
//        Find the highest bet the wallet can cover
        int iLessThanWallet = 0;
        for (int i = Config.BET_MONEY.length - 1; i >= 0; i--) {
            if (botWalletMoney >= Config.BET_MONEY[i]) {
                iLessThanWallet = i;
                break;
            }
        }
//        Pick a random bet up to that one as the change
        int randomIndex = Util.getRandomNumberInRange(0, iLessThanWallet);
        // flag, drawn from the range -1 to 1, sets the sign; multi, drawn from 1 to 2, scales the
        // amount.
        return Config.BET_MONEY[randomIndex] * flag * multi;
    }

    /**
     * Sets every bot whose ID matches. Nothing is saved here, so save must be called to persist
     * the change.
     */
    public void updateBotWallet(String ID, Double wallet) {
        for (BotData botData : arrBotData) {
            if (botData.ID.equals(ID)) {
                botData.wallet = wallet;
            }
        }
    }

    public BotData get(Integer index) {
        return arrBotData.get(index);
    }

    public Integer size() {
        return arrBotData.size();
    }

    public void save() {
        GameData.saveData(this, ArrBotData.class);
    }
}
