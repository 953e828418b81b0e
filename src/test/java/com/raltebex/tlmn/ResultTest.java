/*
 * Checks the result screen after an instant win, set up by Plays.winInstantly, which hands the
 * user a dragon right after the deal and waits for the screen to settle. The tests cover the
 * rating request on the third win, and the bonus and online reward paid on that screen. They also
 * cover continuing to a new deal, the in-game shop and leaving for the menu. The last test uses
 * reflection on libGDX's Timer to count the count-up tasks still pending.
 */
package com.raltebex.tlmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.raltebex.tlmn.classes.playinggroups.GroupCompleteGame;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.data.PlayingData;
import com.raltebex.tlmn.data.RatingData;
import com.raltebex.tlmn.data.UserData;
import com.raltebex.tlmn.screens.MenuScreen;
import com.raltebex.tlmn.screens.PlayingScreen;

import core.Util;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An instant win after the deal, the result screen and what it offers. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    private static String text(String key) {
        return Util.getTextLocale(key);
    }

    @Test
    public void aDragonWinsAtOnceAndTheThirdWinAsksForARating() {
        GameHost.dailyRewardClaimedToday();
        // With 2 wins already stored, this instant win is the third, which must bring the rating
        // request.
        GameHost.saved(UserData.class, "{\"wallet\":500000,\"gamePlayed\":5,\"gameWon\":2}");
        Plays plays = Plays.startAndDeal(-1);
        plays.winInstantly();
        assertEquals(4, plays.handler().players[0].completeType);
        // The user, index 0, is the first to complete.
        assertEquals(0, (int) plays.handler().playersCompleteGame.get(0));
        assertTrue(Plays.user().wallet > 500000);
        assertEquals(3, (int) Plays.user().gameWon);
        assertNotNull(plays.host.find(text("regionMedalInstantWin")));
        assertTrue(GameData.getInstance().ratingData.isShowGroupSuggestRating);
        // Tapping a star opens the store URL and records the click, both in memory and in saved
        // RatingData.
        plays.host.tap("starBack");
        assertEquals(Config.STORE_URL, GameHost.openedUri());
        assertTrue(GameData.getInstance().ratingData.isClickedRatingUrl);
        assertTrue(GameHost.savedJson(RatingData.class).contains("\"isClickedRatingUrl\":true"));
    }

    @Test
    public void theResultScreenPaysBonusAndOnlineRewardAndContinues() {
        Plays plays = Plays.startAndDeal(500000);
        plays.winInstantly();
        double wallet = Plays.user().wallet;
        plays.host.tap("get_button");
        // The bonus pays 50 000 at once.
        assertEquals(wallet + 50000, Plays.user().wallet, 0.1);
        plays.host.frames(2500);
        plays.host.tap("onlineRewardBox");
        plays.host.tap(text("getBonusClaimNow"));
        // The online reward adds 100 000 more: wallet + 50 000 + 100 000.
        assertEquals(wallet + 150000, Plays.user().wallet, 0.1);
        plays.host.frames(3000);
        plays.host.tap(text("regionClose"));

        PlayingScreen finished = plays.screen();
        plays.host.tap(text("regionContinuePlay"));
        assertTrue(plays.host.until(() -> plays.host.screen() instanceof PlayingScreen && plays.host.screen() != finished, 3000));
        // lastWinner holds the user's index, 0.
        assertEquals(0, PlayingData.lastWinner);
        // the last winner leads the next deal
        plays.host.frames(500);
        plays.host.tap(text("regionStartGame"));
        assertTrue(plays.host.until(() -> plays.handler().state == 2, 15000));
        assertEquals(0, plays.handler().playerTurn);
    }

    @Test
    public void theInGameShopBuysTheNextTableAndRefusesOneTooDearOrNotNext() {
        Plays plays = Plays.startAndDeal(1500000);
        plays.winInstantly();
        // The in-game shop opens from its button group, not from a label.
        plays.host.tap(plays.screen().groupShopButton.groupContainer);
        plays.host.tap("T03");
        assertTrue(plays.host.labels().contains(text("unlockPreTable")));
        plays.host.tap(text("regionClose"));
        double wallet = Plays.user().wallet;
        plays.host.tap("T02");
        // Yes tapped twice quickly: the second tap, while the dialog closes, buys nothing more
        Actor yes = plays.host.find(text("regionYes"));
        plays.host.tapQuickly(yes);
        assertTrue(plays.host.until(() -> Plays.user().collectedTable.contains("T02"), 1000));
        plays.host.tapQuickly(yes);
        plays.host.frames(600);
        // Exactly one purchase went through: T02 costs 1 000 000.
        assertEquals(wallet - 1000000, Plays.user().wallet, 0.1);
        assertEquals("T02", Plays.user().currentTable);
        plays.host.tap("T03");
        // After paying, the wallet no longer covers T03, so T03 is now refused for lack of money.
        assertTrue(plays.host.labels().contains(text("notEnoughMoney")));
    }

    /** The result screen's count-up tasks still scheduled on libGDX's timers. */
    private static int countUpsScheduled() throws ReflectiveOperationException {
        // Reads private static fields of libGDX's Timer: the shared timer thread, its lock and
        // each timer's task array.
        Field thread = Timer.class.getDeclaredField("thread");
        Field lock = Timer.class.getDeclaredField("threadLock");
        Field tasks = Timer.class.getDeclaredField("tasks");
        thread.setAccessible(true);
        lock.setAccessible(true);
        tasks.setAccessible(true);
        Object timerThread = thread.get(null);
        // The timer thread lists every Timer instance, and the tasks of each one are scanned.
        Field instances = timerThread.getClass().getDeclaredField("instances");
        instances.setAccessible(true);
        int count = 0;
        // Holding the same lock as the timer thread keeps the arrays from changing during the
        // scan.
        synchronized (lock.get(null)) {
            for (Object timer : (Array<?>) instances.get(timerThread)) {
                for (Object task : (Array<?>) tasks.get(timer)) {
                    // Counts the tasks whose class is declared inside GroupCompleteGame.
                    if (task.getClass().getEnclosingClass() == GroupCompleteGame.class) count++;
                }
            }
        }
        return count;
    }

    @Test
    public void exitGoesBackToTheMenu() throws ReflectiveOperationException {
        // the richest player stays first: the rank counts from 1 to 1 and stops like the wallet
        Plays plays = Plays.startAndDeal(1e13);
        plays.winInstantly();
        assertEquals(1, (int) Plays.user().rank);
        // No pending tasks means the count-ups, the rank included, stopped once they reached their
        // targets.
        assertEquals(0, countUpsScheduled());
        PlayingScreen finished = plays.screen();
        plays.host.tap(text("regionExit"));
        assertTrue(plays.host.until(() -> plays.host.screen() instanceof MenuScreen, 3000));
        // the game's screen is let go of with its stages, at the frame after
        plays.host.frame();
        assertEquals(0, finished.stage.getActors().size);
    }
}
