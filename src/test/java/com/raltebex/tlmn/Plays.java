package com.raltebex.tlmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.raltebex.tlmn.classes.Card;
import com.raltebex.tlmn.classes.CardSet;
import com.raltebex.tlmn.classes.CardSetCheckRule;
import com.raltebex.tlmn.classes.CardSetCompareRule;
import com.raltebex.tlmn.classes.Player;
import com.raltebex.tlmn.classes.PlayingHandler;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.data.UserData;
import com.raltebex.tlmn.screens.PlayingScreen;

import core.Util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** A user at the table, by taps: leads its lowest card, beats what a first pick completes, else skips. */
public class Plays {
    public final GameHost host;
    /** How many sets the bots played, each checked to be a combination that beats the table. */
    public int botPlays;

    public Plays(GameHost host) {
        this.host = host;
    }

    /** From the menu (a wallet below 0 keeps what the test saved): the play card, the bet, Start; then the deal by the table's Start button. */
    public static Plays startAndDeal(double wallet) {
        if (wallet >= 0) {
            GameHost.dailyRewardClaimedToday();
            GameHost.saved(UserData.class, "{\"wallet\":" + wallet + "}");
        }
        Plays plays = new Plays(new GameHost().launchToMenu());
        plays.host.tap(Util.getTextLocale("regionPlayingCard"));
        plays.host.tap(Util.getTextLocale("regionStartGame"));
        assertTrue(plays.host.until(() -> plays.host.screen() instanceof PlayingScreen, 3000));
        plays.host.frames(500);
        plays.host.tap(Util.getTextLocale("regionStartGame"));
        assertTrue(plays.host.until(() -> plays.handler().state == 2, 15000));
        return plays;
    }

    /**
     * Right after the deal, before the first turn checks for instant wins: the user's hand becomes
     * a dragon (3 to A, and a 2); the bots share the other cards.
     */
    public void dealTheUserADragon() {
        List<Card> all = new ArrayList<>();
        for (Player player : handler().players) {
            all.addAll(player.cardSet.cards);
            player.cardSet.cards.clear();
        }
        List<Card> dragon = new ArrayList<>();
        for (int value = 1; value <= 13; value++) {
            for (Card card : all) {
                if (card.value == value) {
                    dragon.add(card);
                    break;
                }
            }
        }
        all.removeAll(dragon);
        for (Card card : dragon) handler().players[0].cardSet.addCard(card);
        for (int i = 0; i < all.size(); i++) handler().players[1 + i / 13].cardSet.addCard(all.get(i));
    }

    /** An instant win right after the deal, then the result screen until it has settled. */
    public void winInstantly() {
        dealTheUserADragon();
        assertTrue(host.until(() -> screen().groupShop != null, 20000));
        // a table the user can now afford is first shown over the whole screen for 3.4 s
        host.frames(4000);
    }

    public PlayingScreen screen() {
        return (PlayingScreen) host.screen();
    }

    public PlayingHandler handler() {
        return screen().handler;
    }

    /** Plays until every player has finished and the result screen shows. */
    public void playToTheEnd() {
        List<Card> table = handler().cardsLastestHit;
        int turn = handler().playerTurn;
        long end = System.currentTimeMillis() + 240000;
        while (screen().groupCompleteGame == null) {
            assertTrue("the game did not end", System.currentTimeMillis() < end);
            PlayingHandler handler = handler();
            if (handler.cardsLastestHit != table) {
                if (!handler.cardsLastestHit.isEmpty() && turn != 0) checkBotPlay(handler.cardsLastestHit, table);
                table = handler.cardsLastestHit;
            }
            turn = handler.playerTurn;
            if (handler.state == 2 && turn == 0 && !handler.playersCompleteGame.contains(0)) {
                userTurn();
                table = handler().cardsLastestHit;
                turn = handler().playerTurn;
            } else {
                host.frame();
            }
        }
        host.frames(500);
    }

    private void checkBotPlay(List<Card> played, List<Card> before) {
        CardSet set = new CardSet(new ArrayList<>(played));
        assertNotEquals("a bot played no combination: " + played, 0, CardSetCheckRule.checkRule(set));
        if (!before.isEmpty()) {
            assertEquals("a bot's set does not beat the table", 1,
                    CardSetCompareRule.compareRule(set, new CardSet(new ArrayList<>(before))));
        }
        botPlays++;
    }

    private void userTurn() {
        List<Card> hand = new ArrayList<>(handler().players[0].cardSet.cards);
        hand.sort(Comparator.<Card>comparingInt(card -> card.value).thenComparingInt(card -> card.level));
        List<Card> table = handler().cardsLastestHit;
        if (table.isEmpty()) {
            host.tap(hand.get(0).front);
            host.tap(screen().groupPlayingButtons.btnHit);
            return;
        }
        int tableMax = 0;
        for (Card card : table) tableMax = Math.max(tableMax, card.value);
        int tries = 0;
        for (Card card : hand) {
            if (card.value < tableMax || tries++ == 3) continue;
            host.tap(card.front);
            if (screen().groupPlayingButtons.btnHit.isTouchable()) {
                host.tap(screen().groupPlayingButtons.btnHit);
                return;
            }
            host.tap(card.front);
        }
        if (handler().playerTurn == 0) host.tap(screen().groupPlayingButtons.btnSkip);
    }

    public static UserData user() {
        return GameData.getInstance().userData;
    }
}
