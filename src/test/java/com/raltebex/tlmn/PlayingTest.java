/*
 * Plays one full game from a 500 000 wallet through Plays, which taps the user's cards and checks
 * each play the bots make. Then the test checks the settlement and the result screen's bet chips
 * and New game button at three wallet levels.
 */
package com.raltebex.tlmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.raltebex.tlmn.data.PlayingData;
import com.raltebex.tlmn.screens.PlayingScreen;

import core.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A whole game by taps: the deal, the user's hits and skips, the bots' turns, the settlement. */
@RunWith(RobolectricTestRunner.class)
public class PlayingTest {

    @Test
    public void aWholeGameIsPlayedSettledAndANewOneNeedsTheMoney() {
        Plays plays = Plays.startAndDeal(500000);
        double before = Plays.user().wallet;
        int played = Plays.user().gamePlayed;
        // All four players must finish, and the bots must have played at least once.
        plays.playToTheEnd();
        assertEquals(4, plays.handler().playersCompleteGame.size());
        assertTrue(plays.botPlays > 0);
        assertEquals(played + 1, (int) Plays.user().gamePlayed);
        assertNotEquals(before, Plays.user().wallet, 0.1);
        // The user's player at the table and the stored user must end with the same wallet.
        assertEquals(plays.handler().players[0].wallet, Plays.user().wallet, 0.1);

        // the result screen's bet chips choose the next bet; its New game: below 5 000 the
        // not-enough-money dialog, below the bet an alert
        assertTrue(plays.host.until(() -> plays.screen().groupShop != null, 5000));
        plays.host.frames(4000);
        plays.host.tap(Util.convertMoneyToShortString(Config.BET_MONEY[2]));
        assertEquals(Config.BET_MONEY[2], PlayingData.betMoney, 0.1);
        // At 3 000, New game opens the not-enough-money dialog. Closing it pays 10 000, which
        // makes 13 000. That is still below the chosen bet, so the next New game brings the start
        // alert.
        Plays.user().updateWallet(3000.0);
        plays.host.tap(Util.getTextLocale("regionNewGame"));
        assertTrue(plays.host.labels().contains(Util.getTextLocale("notEnoughMoney")));
        plays.host.tap(Util.getTextLocale("regionClose"));
        assertEquals(13000, Plays.user().wallet, 0.1);
        plays.host.tap(Util.getTextLocale("regionNewGame"));
        assertTrue(plays.host.labels().contains(String.format(Util.getTextLocale("needMoneyToStart"), Util.convertMoneyToString(PlayingData.betMoney))));
        plays.host.tap(Util.getTextLocale("regionClose"));

        Plays.user().updateWallet(500000.0);
        PlayingScreen finished = plays.screen();
        plays.host.tap(Util.getTextLocale("regionNewGame"));
        // At 500 000, New game replaces the finished screen with a fresh table screen.
        assertTrue(plays.host.until(() -> plays.host.screen() != finished, 3000));
        assertTrue(PlayingData.isNewBoard);
    }
}
