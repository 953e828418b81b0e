/*
 * Runs the playing table through taps. Tests mostly reach it with Plays.startAndDeal, which seeds
 * a wallet, starts from the menu and waits for the deal. Each test then reads the table's
 * PlayingHandler and the GameData singleton. The checks cover the dealt hands and who leads, the
 * quit dialog and its charge, the bet multiplier on a table bought in the shop, and the sound
 * toggles. They also cover the three sort orders and the play made for a user whose turn times
 * out.
 */
package com.raltebex.tlmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.raltebex.tlmn.classes.Card;
import com.raltebex.tlmn.classes.Player;
import com.raltebex.tlmn.classes.PlayingHandler;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.data.SettingsData;
import com.raltebex.tlmn.data.PlayingData;
import com.raltebex.tlmn.data.UserData;
import com.raltebex.tlmn.screens.MenuScreen;

import core.Util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The table's own jobs: its setting, leaving mid-game, the bet multiplier, the sound toggles. */
@RunWith(RobolectricTestRunner.class)
public class PlayingJobsTest {

    @Test
    public void theTableShowsTheCurrentTablesBackgroundAndThreeBotsDealt52Cards() {
        GameHost.dailyRewardClaimedToday();
        // The user owns T03, sits at it and has a large wallet; startAndDeal(-1) below keeps this
        // seed instead of writing its own.
        GameHost.saved(UserData.class, "{\"wallet\":5000000,\"currentTable\":\"T03\",\"collectedTable\":[\"T01\",\"T02\",\"T03\"]}");
        Plays plays = Plays.startAndDeal(-1);
        // The background is the first actor of the back stage, and its texture must be the very
        // Assets.T03 object.
        Image background = (Image) plays.screen().backStage.getActors().first();
        assertSame(Assets.T03, ((TextureRegionDrawable) background.getDrawable()).getRegion().getTexture());

        Set<String> bots = new HashSet<>();
        int cards = 0;
        // Four hands of 13 account for all 52 cards. Gathering the bot names in a set also shows
        // that the three bots have different names.
        for (Player player : plays.handler().players) {
            assertEquals(13, player.cardSet.getSize());
            cards += player.cardSet.getSize();
            if (player.index != 0) bots.add(player.name);
        }
        assertEquals(52, cards);
        assertEquals(3, bots.size());
        assertTrue(plays.host.labels().containsAll(bots));
        // Player 0 is the user and carries the user's name.
        assertEquals(Plays.user().name, plays.handler().players[0].name);
        // a new table: whoever holds the 3 of spades leads, and the Sort button is offered
        int holder = -1;
        for (Player player : plays.handler().players) {
            for (Card card : player.cardSet.cards) if (card.value == 1 && card.level == 1) holder = player.index;
        }
        // playerTurn holds the index of the player who leads, compared with the holder found
        // above.
        assertEquals(holder, plays.handler().playerTurn);
        assertNotNull(plays.host.find(Util.getTextLocale("regionSortCard")));
    }

    @Test
    public void leavingMidGameAsksFirstThenCostsTwiceTheBet() {
        Plays plays = Plays.startAndDeal(500000);
        // The bet is read after the deal because the charge for leaving is computed from it.
        double bet = PlayingData.betMoney;
        plays.host.tap("btnBack");
        assertNotNull(plays.host.find(Util.getTextLocale("regionQuitAlert")));
        plays.host.tap(Util.getTextLocale("regionContinue"));
        // Continue closes the quit alert and the game goes on.
        assertEquals(null, plays.host.find(Util.getTextLocale("regionQuitAlert")));

        plays.host.tap("btnBack");
        plays.host.tap(Util.getTextLocale("regionExit"));
        assertTrue(plays.host.until(() -> plays.host.screen() instanceof MenuScreen, 3000));
        // Exit charges twice the bet: with a bet b, a 500 000 wallet ends at 500 000 − 2b.
        assertEquals(500000 - 2 * bet, Plays.user().wallet, 0.1);
    }

    @Test
    public void theFirstGameOnANewTableMultipliesTheWinnings() {
        GameHost.dailyRewardClaimedToday();
        // 1 500 000 pays for T02 in the menu shop; the first game on that table must then show a
        // multiplier.
        GameHost.saved(UserData.class, "{\"wallet\":1500000}");
        GameHost host = new GameHost().launchToMenu();
        host.tap("btnShop");
        host.tap("T02");
        host.tap(Util.getTextLocale("regionYes"));
        host.tap(Util.getTextLocale("regionClose"));
        host.tap(Util.getTextLocale("regionPlayingCard"));
        host.tap(Util.getTextLocale("regionStartGame"));
        int multiplier = PlayingData.betMoneyMultiplierWhenPlayerWinGame;
        // Either value passes, but the label shown must match the one chosen.
        assertTrue(multiplier == 2 || multiplier == 3);
        assertTrue(host.labels().contains("x" + multiplier));
        assertTrue(host.labels().contains(Util.getTextLocale("winnings")));
    }

    @Test
    public void theTablesSoundTogglesAreSaved() {
        Plays plays = Plays.startAndDeal(500000);
        plays.host.tap("btnBackgroundSoundOn");
        plays.host.tap("btnEffectSoundOn");
        assertFalse(GameData.getInstance().settingsData.isBackgroundSoundOn);
        assertFalse(GameData.getInstance().settingsData.isEffectSoundOn);
        // Turning background sound off must also stop the track, not only change the flag.
        assertFalse(Assets.backgroundSound.isPlaying());
        plays.host.tap("btnBackgroundSoundOff");
        assertTrue(GameData.getInstance().settingsData.isBackgroundSoundOn);
        // Turning it back on restarts the track.
        assertTrue(Assets.backgroundSound.isPlaying());
        assertTrue(GameHost.savedJson(SettingsData.class).contains("\"isEffectSoundOn\":false"));
    }

    @Test
    public void sortPutsPairsFirstThenRunsFirstThenAscending() {
        Plays plays = Plays.startAndDeal(500000);
        // hand is the player's own list, not a copy, so each check reads the order left by the
        // latest tap.
        List<Card> hand = plays.handler().players[0].cardSet.cards;
        plays.host.tap(Util.getTextLocale("regionSortCard"));
        // pairs first: every card with a partner of its value comes before every single
        int firstSingle = hand.size();
        for (int i = 0; i < hand.size(); i++) {
            int value = hand.get(i).value;
            boolean paired = hand.stream().filter(card -> card.value == value).count() > 1;
            if (!paired) firstSingle = Math.min(firstSingle, i);
            else assertTrue(names(hand), i < firstSingle);
        }
        // A second tap switches to the runs-first order.
        plays.host.tap(Util.getTextLocale("regionSortCard"));
        // runs first: a hand holding three values in a row (no 2) starts with such a run
        Set<Integer> values = new HashSet<>();
        for (Card card : hand) values.add(card.value);
        boolean hasRun = false;
        // Starts go from 1 to 10, so value + 2 is at most 12 and no run reaches 13, the 2. Values
        // 4, 5 and 6 make a run.
        for (int value = 1; value <= 10; value++) hasRun |= values.contains(value) && values.contains(value + 1) && values.contains(value + 2);
        if (hasRun) {
            assertEquals(names(hand), hand.get(0).value + 1, hand.get(1).value);
            assertEquals(names(hand), hand.get(1).value + 1, hand.get(2).value);
        }
        // The third tap sorts by value alone, checked as a non-decreasing sequence.
        plays.host.tap(Util.getTextLocale("regionSortCard"));
        for (int i = 1; i < hand.size(); i++) assertTrue(names(hand), hand.get(i - 1).value <= hand.get(i).value);
    }

    /**
     * Prints each card as value-level for assertion messages.
     */
    private static String names(List<Card> cards) {
        StringBuilder text = new StringBuilder();
        for (Card card : cards) text.append(card.value).append('-').append(card.level).append(' ');
        return text.toString();
    }

    @Test
    public void aUserWhoDoesNotPlayIsPlayedForWhenTheTurnTimesOut() {
        Plays plays = Plays.startAndDeal(500000);
        PlayingHandler handler = plays.handler();
        // The deal may start with a bot, so the test first waits for the user's turn.
        assertTrue(plays.host.until(() -> handler.playerTurn == 0, 20000));
        boolean mustLead = handler.cardsLastestHit.isEmpty();
        // The first turn of a game has its own time limit.
        long limit = handler.isFirstTurn ? handler.maxCountdownTimeOfPlayerInFirstTurn : handler.maxCountdownTimeOfPlayer;
        int cards = handler.players[0].cardSet.getSize();
        long start = System.currentTimeMillis();
        assertTrue(plays.host.until(() -> handler.playerTurn != 0, limit + 5000));
        // The turn must not end early. The limit is treated as milliseconds, and the elapsed time
        // must reach at least the limit minus one second.
        assertTrue(System.currentTimeMillis() - start >= limit - 1000);
        // leading, a card is played for the user; otherwise the user passes
        assertEquals(mustLead ? cards - 1 : cards, handler.players[0].cardSet.getSize());
    }
}
