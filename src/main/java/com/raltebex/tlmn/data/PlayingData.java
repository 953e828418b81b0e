/*
 * Holds the session-wide static state for a card game against three bots: session counters, the
 * current bet, ad and board flags, and the seated bots. getThreeBotsToPlay first calls
 * findBotsHaveEnoughMoneyToPlay to rebuild the botsCanPlay pool from GameData's bot list. It then
 * seats bots through getRandomBotFromBotsCanPlay, which uses botsID to skip bots already seated.
 * saveGameStatisticInSession updates the session counters, then hands the result to the persisted
 * UserData and to analytics.
 */
package com.raltebex.tlmn.data;

import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.platform.PlatformProxy;

import core.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlayingData {
    /**
     * Per-session tallies, raised only by saveGameStatisticInSession and saveGameJoinedInSession.
     */
    public static int gameJoinedCounter, gamePlayedCounter, gameLoseCounter, gameWonCounter,
    gameAnTrangCounter, gameInFirstPlaceCounter, gameInSecondPlaceCounter, gameInThirdPlaceCounter, gameInFourthPlaceCounter,
    winningStreakCounter,bestWinningStreakCounter, gameChayCounter;
    /**
     * Set once when the class loads, so the first ad interval counts from class load.
     */
    public static long lastTimeShowIntertitialAds = System.currentTimeMillis();
    public static boolean isViewInterstitial = true;
    public static boolean isShowedNotifyNewBoardAvailableWhenCompleteGame = false;
    public static boolean isFirstGameAfterBuyNewBoard = false;
    /**
     * Stays 1 until randomBetMoneyMultiplierWhenPlayerWinGame succeeds and sets it to a value from
     * Util.getRandomNumberInRange(2, 3).
     */
    public static int betMoneyMultiplierWhenPlayerWinGame = 1;
    public static int oldLevel = 0, oldLevelScore = 0;
    public static double betMoney = 5000;
    public static boolean isNewBoard, isHitBaBichFirst;
    public static int lastWinner = -1;

    static {
        isNewBoard = true;
        isHitBaBichFirst = true;
    }

    /**
     * botsCanPlay is the candidate pool and bots holds the three seated bots; botsID must hold the
     * seated IDs in the same order, since the picker excludes by ID.
     */
    public static List<BotData> botsCanPlay = new ArrayList<>(), bots = new ArrayList<>();
    public static List<String> botsID = new ArrayList<>();

    /**
     * On a new board, the lists are replaced before picking, so each of the three picks only
     * excludes the bots picked earlier in this call. Otherwise each seated bot with wallet below
     * betMoney is replaced, and the still-filled botsID keeps current seats from being picked
     * again. The else branch needs three seated entries from an earlier call.
     */
    public static List<BotData> getThreeBotsToPlay() {
        findBotsHaveEnoughMoneyToPlay();

        if (isNewBoard) {
            bots = new ArrayList<>();
            botsID = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                BotData randomBot = getRandomBotFromBotsCanPlay();
                bots.add(randomBot);
                botsID.add(randomBot.ID);
            }
        } else {
            for (int i = 0; i < 3; i++) {
                if (bots.get(i).wallet < betMoney) {
                    BotData randomBot = getRandomBotFromBotsCanPlay();
                    bots.set(i, randomBot);
                    botsID.set(i, randomBot.ID);
                }
            }
        }
        return bots;
    }

    /**
     * A bot joins the pool only with a wallet strictly above betMoney. At a bet of 5000, a bot
     * holding exactly 5000 is left out here, but if already seated it stays, because
     * getThreeBotsToPlay only replaces wallets below the bet.
     */
    public static void findBotsHaveEnoughMoneyToPlay() {
        botsCanPlay.clear();
        botsCanPlay = new ArrayList<>();

        for (int i = 0; i < GameData.getInstance().arrBotData.size(); i++) {
            BotData bot = GameData.getInstance().arrBotData.get(i);
            if (bot.wallet > betMoney) {
                botsCanPlay.add(bot);
            }
        }

        // Pads the pool to three with generated guests whose wallet is betMoney times one plus a
        // random 1..10. The ID uses the pool size before adding, so with one real bot the guests
        // become fake1 and fake2.
        if (botsCanPlay.size() < 3) {
            while (botsCanPlay.size() < 3) {
                BotData newBot = new BotData() {
                    {
                        this.name = String.format("Guest%d", Util.getRandomNumberInRange(2000, 9000));
                        this.ID = String.format("fake%d", botsCanPlay.size());
                        this.avatarID = Util.getRandomNumberInRange(Config.AVATAR_MIN_ID, Config.AVATAR_MAX_ID);
                        this.rank = 0;
                        this.wallet = betMoney + Util.getRandomNumberInRange(1, 10) * betMoney;
                        this.isUser = false;
                    }
                };
                botsCanPlay.add(newBot);
            }
        }

        // Ascending by wallet, so the picker takes the poorest eligible bot first; every wallet
        // must be non-null for compareTo.
        Collections.sort(botsCanPlay, new Comparator<BotData>() {
            public int compare(BotData a, BotData b) {
                return a.wallet.compareTo(b.wallet);
            }
        });
    }

    /**
     * Scans in pool order, which is ascending wallet, and returns the first bot whose ID is not in
     * botsID, removing it so the next call can't return it. If every pool bot is already seated,
     * the loop ends on the last one and removes nothing. An empty pool makes get(0) throw.
     */
    public static BotData getRandomBotFromBotsCanPlay() {
        BotData result = botsCanPlay.get(0);

        for (int i = 0; i < botsCanPlay.size(); i++) {
            result = botsCanPlay.get(i);
            if (botsID.indexOf(result.ID) == -1) {
                botsCanPlay.remove(i);
                break;
            }
        }

        return result;
    }

    /**
     * Draws one target number, then makes as many comparison draws as the table's rate, succeeding
     * on any match. A rate of 0 skips the loop, so success then comes only from
     * isFirstGameAfterBuyNewBoard, which is cleared after one use.
     */
    public static boolean randomBetMoneyMultiplierWhenPlayerWinGame() {
        int rateOfMultipliedTheBet = getRateOfMultipliedTheBet();
        int randomNumberToCheckIsMultiplyTheBet = Util.getRandomNumberInRange(1, 100);

        boolean result = false;
        for (int i = 0; i < rateOfMultipliedTheBet; i++) {
            int riggedRandomNumberCompare = Util.getRandomNumberInRange(1, 100);
            if (randomNumberToCheckIsMultiplyTheBet == riggedRandomNumberCompare) {
                result = true;
                break;
            }
        }
        if (result || isFirstGameAfterBuyNewBoard) {
            isFirstGameAfterBuyNewBoard = false;
            betMoneyMultiplierWhenPlayerWinGame = Util.getRandomNumberInRange(2, 3);
            return true;
        }
        return false;
    }

    /**
     * Falls back to 0 when the current table matches no entry in Config.ARR_BOARDS.
     */
    public static int getCurrentTableIndex() {
        int currentTableIndex = 0;
        for (int i = 0; i < Config.ARR_BOARDS.length; i++) {
            if (GameData.getInstance().userData.currentTable.equals(Config.ARR_BOARDS[i])) {
                currentTableIndex = i;
                break;
            }
        }
        return currentTableIndex;
    }

    /**
     * Any exception, such as a table index beyond ARR_BOARDS_MULTIPLE or missing userData, gives a
     * rate of 0.
     */
    public static int getRateOfMultipliedTheBet() {
        try {
            int currentTableIndex = getCurrentTableIndex();
            return Config.ARR_BOARDS_MULTIPLE[currentTableIndex];
        } catch (Exception e) {
            return 0;
        }
    }

    // place: 0 = first, 1 = second, 2 = third, 3 = fourth, 4 = an trang, anything else = chay
    public static void saveGameStatisticInSession(int place) {
        // First place, second place and an trang count as wins; every other place is a loss. The
        // session streak is kept apart from the persisted streak in UserData. Analytics reads
        // gamePlayed after winTheGame or loseTheGame has increased it, so a fifth game that is won
        // sends new_gameend_5_win and then new_gameend_5.
        gamePlayedCounter++;
        if (place == Config.COMPLETE_FIRST || place == Config.COMPLETE_ANTRANG || place == Config.COMPLETE_SECOND) {
            gameWonCounter++;
            winningStreakCounter++;
            if (winningStreakCounter > bestWinningStreakCounter)
                bestWinningStreakCounter = winningStreakCounter;

            if (place == Config.COMPLETE_ANTRANG) {
                gameAnTrangCounter++;
            } else if (place == Config.COMPLETE_FIRST) {
                gameInFirstPlaceCounter++;
            } else {
                gameInSecondPlaceCounter++;
            }

            GameData.getInstance().userData.winTheGame();
            PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_gameend_" + GameData.getInstance().userData.gamePlayed + "_win");
        } else {
            gameLoseCounter++;
            winningStreakCounter = 0;

            if (place == Config.COMPLETE_THIRD) {
                gameInThirdPlaceCounter++;
            } else if (place == Config.COMPLETE_FOURTH) {
                gameInFourthPlaceCounter++;
            } else {
                gameChayCounter++;
            }

            GameData.getInstance().userData.loseTheGame();
            PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_gameend_" + GameData.getInstance().userData.gamePlayed + "_lose");
        }
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_gameend_" + GameData.getInstance().userData.gamePlayed);

    }

    public static void saveGameJoinedInSession() {
        gameJoinedCounter++;
    }
}
