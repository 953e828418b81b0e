package com.raltebex.tlmn.classes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The whole-hand checks of CardSetCheckRule: instant wins and runs of pairs. */
public class HandRulesTest {

    /** Cards of the given values, levels cycling 1..4 so that equal values differ in suit. */
    private static CardSet hand(int... values) {
        List<Card> cards = new ArrayList<>();
        for (int i = 0; i < values.length; i++) cards.add(new Card(values[i], 1 + i % 4));
        return new CardSet(cards);
    }

    @Test
    public void instantWins() {
        // the dragon: 3 to A, whatever the thirteenth card
        assertTrue(CardSetCheckRule.isAnTrang(hand(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 5)));
        assertTrue(CardSetCheckRule.isAnTrang(hand(12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 13)));
        // six pairs, the last pair being the two highest cards
        assertTrue(CardSetCheckRule.isAnTrang(hand(1, 1, 2, 2, 4, 4, 6, 6, 8, 8, 10, 10, 5)));
        // four triples with the single card lowest
        assertTrue(CardSetCheckRule.isAnTrang(hand(1, 3, 3, 3, 5, 5, 5, 7, 7, 7, 9, 9, 9)));
        // four 2s
        assertTrue(CardSetCheckRule.isAnTrang(hand(13, 13, 13, 13, 1, 2, 3, 4, 5, 6, 7, 8, 9)));
        // none: a run of eleven, five pairs, three triples
        assertFalse(CardSetCheckRule.isAnTrang(hand(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 1)));
        assertFalse(CardSetCheckRule.isAnTrang(hand(1, 1, 3, 3, 5, 5, 7, 7, 9, 9, 11, 12, 13)));
        assertFalse(CardSetCheckRule.isAnTrang(hand(1, 2, 3, 3, 3, 5, 5, 5, 7, 7, 7, 9, 11)));
    }

    @Test
    public void runsOfPairsAnywhereInTheHand() {
        CardSet fourPairsThenAPair = hand(1, 1, 2, 2, 3, 3, 4, 4, 9, 9);
        assertTrue(CardSetCheckRule.hasBaDoiThong(fourPairsThenAPair));
        assertTrue(CardSetCheckRule.hasBonDoiThong(fourPairsThenAPair));
        CardSet brokenRun = hand(1, 1, 2, 2, 4, 4, 5, 5, 9, 9);
        assertFalse(CardSetCheckRule.hasBaDoiThong(brokenRun));
        assertFalse(CardSetCheckRule.hasBonDoiThong(hand(1, 1, 2, 2, 3, 3, 5, 5, 6, 6)));
    }
}
