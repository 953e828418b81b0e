package com.raltebex.tlmn.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltebex.tlmn.Plays;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules on a dealt table: what a bot selects, what the user's first pick completes, a settlement. */
@RunWith(RobolectricTestRunner.class)
public class CardRulesOnTheTableTest {
    private Plays plays;

    /** value 1..13 = 3..A,2; level 1..4 = spades, clubs, diamonds, hearts. */
    private List<Card> cards(int... valueLevels) {
        List<Card> list = new ArrayList<>();
        for (int i = 0; i < valueLevels.length; i += 2) {
            Card card = new Card(plays.screen(), valueLevels[i], valueLevels[i + 1]);
            card.state = 5;
            list.add(card);
        }
        return list;
    }

    private Player seat(int index, List<Card> hand) {
        Player player = plays.handler().players[index];
        player.cardSet.cards.clear();
        player.cardSet.selectedCards = new ArrayList<>();
        for (Card card : hand) player.cardSet.addCard(card);
        return player;
    }

    private static String names(List<Card> cards) {
        List<Card> sorted = new ArrayList<>(cards);
        sorted.sort(Comparator.<Card>comparingInt(c -> c.value).thenComparingInt(c -> c.level));
        StringBuilder text = new StringBuilder();
        for (Card card : sorted) text.append(card.value).append('-').append(card.level).append(' ');
        return text.toString().trim();
    }

    /** What a bot holding the hand selects against the table; null when it finds nothing. */
    private String botAnswer(int[] table, int[] hand) {
        Player bot = seat(1, cards(hand));
        boolean found = CardSetFindRule.findRuleCanHit(new CardSet(cards(table)), bot.cardSet);
        if (!found) {
            assertTrue(bot.cardSet.selectedCards.isEmpty());
            return null;
        }
        return names(bot.cardSet.selectedCards);
    }

    @Test
    public void aBotBeatsEachKindOfTableWithItsWeakestSet() {
        plays = Plays.startAndDeal(500000);
        assertEquals("4-4", botAnswer(new int[]{3, 1}, new int[]{1, 2, 4, 4, 5, 1}));
        assertEquals("5-1 5-3", botAnswer(new int[]{4, 1, 4, 2}, new int[]{2, 1, 5, 1, 5, 3, 9, 2, 9, 4}));
        assertEquals("7-1 7-2 7-4", botAnswer(new int[]{3, 1, 3, 2, 3, 3}, new int[]{2, 1, 2, 2, 2, 3, 7, 1, 7, 2, 7, 4, 8, 1}));
        assertEquals("2-2 3-1 4-1", botAnswer(new int[]{1, 1, 2, 1, 3, 2}, new int[]{2, 2, 3, 1, 4, 1, 4, 3, 5, 1, 9, 1}));
        assertEquals("9-1 9-2 9-3 9-4", botAnswer(new int[]{5, 1, 5, 2, 5, 3, 5, 4}, new int[]{1, 1, 9, 1, 9, 2, 9, 3, 9, 4}));
        assertEquals("4-1 4-2 5-1 5-3 6-2 6-4", botAnswer(new int[]{1, 1, 1, 2, 2, 1, 2, 2, 3, 1, 3, 2},
                new int[]{4, 1, 4, 2, 5, 1, 5, 3, 6, 2, 6, 4, 10, 1}));
        assertEquals("2-1 2-2 3-1 3-2 4-1 4-2 5-1 5-2", botAnswer(new int[]{1, 1, 1, 2, 2, 1, 2, 2, 3, 1, 3, 2, 4, 1, 4, 2},
                new int[]{2, 1, 2, 2, 3, 1, 3, 2, 4, 1, 4, 2, 5, 1, 5, 2}));
    }

    @Test
    public void aBotChopsA2LeadsItsLowestAndPassesWithoutAnAnswer() {
        plays = Plays.startAndDeal(500000);
        // a 2 (heo) is chopped by three consecutive pairs, a pair of 2s by four of a kind
        assertEquals("5-1 5-2 6-1 6-2 7-1 7-2", botAnswer(new int[]{13, 4}, new int[]{5, 1, 5, 2, 6, 1, 6, 2, 7, 1, 7, 2, 9, 1}));
        assertEquals("8-1 8-2 8-3 8-4", botAnswer(new int[]{13, 1, 13, 3}, new int[]{8, 1, 8, 2, 8, 3, 8, 4, 12, 1}));
        // a set of the table's own kind comes before a chop
        assertEquals("12-3", botAnswer(new int[]{12, 2}, new int[]{5, 1, 5, 2, 6, 1, 6, 2, 7, 1, 7, 2, 12, 3}));
        // an empty table: all cards of the lowest value
        assertEquals("3-1 3-4", botAnswer(new int[]{}, new int[]{7, 1, 3, 4, 3, 1, 11, 2}));
        assertEquals(null, botAnswer(new int[]{13, 1, 13, 2}, new int[]{1, 1, 5, 2, 12, 4}));
        assertEquals(null, botAnswer(new int[]{1, 1, 2, 1, 3, 1, 4, 1}, new int[]{2, 2, 3, 2, 4, 2, 6, 1}));
    }

    @Test
    public void theUsersFirstPickCompletesABeatingSet() {
        plays = Plays.startAndDeal(500000);
        Player user = seat(0, cards(1, 1, 5, 2, 5, 4, 8, 1, 9, 1, 10, 1));
        plays.handler().cardsLastestHit = cards(4, 1, 4, 2);
        Card picked = user.cardSet.cards.get(2);
        picked.onClickCard();
        assertEquals("5-2 5-4", names(user.cardSet.selectedCards));
        assertEquals(Arrays.asList(1, 5, 5, 8, 9, 10), values(user.cardSet.cards));

        // against a run, the pick is the run's lowest card: the run grows upward from it
        for (Card card : new ArrayList<>(user.cardSet.selectedCards)) card.onClickCard();
        plays.handler().cardsLastestHit = cards(1, 2, 2, 2, 3, 2);
        user.cardSet.cards.get(3).onClickCard();
        assertEquals("8-1 9-1 10-1", names(user.cardSet.selectedCards));

        // nothing beats the table with this card: only the pick is raised
        for (Card card : new ArrayList<>(user.cardSet.selectedCards)) card.onClickCard();
        plays.handler().cardsLastestHit = cards(12, 1, 12, 2);
        user.cardSet.cards.get(0).onClickCard();
        assertEquals("1-1", names(user.cardSet.selectedCards));
        assertFalse(user.canHitSelectedCard());
    }

    @Test
    public void theLastFinisherPaysForItsLeftoverCardsToThePlayerWhoFinishedJustBefore() {
        plays = Plays.startAndDeal(500000);
        PlayingHandler handler = plays.handler();
        Player user = seat(0, cards(13, 4, 5, 1));
        Player before = handler.players[3];
        // bot 1 finishes first while bot 2 still holds its 13 cards (Chay Bai), then bot 3
        handler.handlePlayerWhenCompleteGame(1, 6);
        handler.handlePlayerWhenCompleteGame(2, 5);
        handler.handlePlayerWhenCompleteGame(3, 6);
        double userChange = user.walletChange, beforeChange = before.walletChange;
        handler.handleWhenThreePlayerCompleteGame();
        // the user, last, holds a red 2
        assertEquals(-PlayingHandler.moneyWin3 - PlayingHandler.moneyHeoDo, user.walletChange - userChange, 0.1);
        assertEquals(PlayingHandler.moneyHeoDo, before.walletChange - beforeChange, 0.1);
    }

    private static List<Integer> values(List<Card> cards) {
        List<Integer> values = new ArrayList<>();
        for (Card card : cards) values.add(card.value);
        return values;
    }
}
