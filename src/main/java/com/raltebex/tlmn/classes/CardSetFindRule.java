package com.raltebex.tlmn.classes;

import com.raltebex.tlmn.Config;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Finds the cards a player can hit. Works on new lists only: checkRule and compareRule sort the
 * list they are given, and the sort helpers rebind card.cardSet.
 */
public class CardSetFindRule {

    public static PlayingHandler handler;

    public static void init(PlayingHandler playingHandler) {
        handler = playingHandler;
    }

    /**
     * Selects in the player's set the weakest cards that beat the table, or, on an empty table,
     * all cards of its lowest value. False, with nothing selected, when nothing beats the table.
     */
    public static boolean findRuleCanHit(CardSet cardsToBeat, CardSet playerCardSet) {
        if (playerCardSet.getSize() == 0) return false;

        List<Card> found;
        if (cardsToBeat.getSize() == 0) {
            found = groupsByValue(playerCardSet, null).get(lowestValue(playerCardSet));
        } else {
            found = findCardsCanHit(cardsToBeat, playerCardSet, null);
        }
        if (found == null) return false;

        for (Card card : found) {
            playerCardSet.selectCard(card);
        }
        return true;
    }

    /**
     * For the first card the user picks while cards are on the table: selects the other cards of
     * the weakest set holding it that beats the table. Nothing happens when there is none.
     */
    public static void findRuleCanHitFromCard(CardSet cardsLastestHit, CardSet playerCardSet, Card firstPicked) {
        List<Card> found = findCardsCanHit(cardsLastestHit, playerCardSet, firstPicked);
        if (found == null) return;

        for (Card card : playerCardSet.cards) {
            if (card != firstPicked && found.contains(card)) {
                playerCardSet.autoSelectCard(card);
            }
        }
    }

    /**
     * Tries every group of one value (1 to 4 cards), the runs as long as a run on the table, and
     * three and four consecutive pairs; keeps the weakest that beats the table, a set of the
     * table's own kind before a chop.
     */
    static List<Card> findCardsCanHit(CardSet cardsToBeat, CardSet playerCardSet, Card mustHold) {
        CardSet toBeat = new CardSet(new ArrayList<>(cardsToBeat.cards));
        CardSetCheckRule.checkRule(toBeat);
        List<List<Card>> groups = groupsByValue(playerCardSet, mustHold);

        List<CardSet> candidates = new ArrayList<>();
        for (int width = 1; width <= 4; width++) addRuns(candidates, groups, 1, width);
        if (toBeat.rule == Config.RULE_SANH) addRuns(candidates, groups, toBeat.getSize(), 1);
        addRuns(candidates, groups, 3, 2);
        addRuns(candidates, groups, 4, 2);

        CardSet best = null;
        Comparator<CardSet> weaker = Comparator.<CardSet>comparingInt(c -> c.rule == toBeat.rule ? 0 : 1)
                .thenComparingInt(c -> c.ruleMaxValue)
                .thenComparingInt(c -> c.ruleMaxLevel);
        for (CardSet candidate : candidates) {
            if (mustHold != null && !candidate.cards.contains(mustHold)) continue;
            if (CardSetCompareRule.compareRule(candidate, toBeat) != Config.COMPARE_LONHON) continue;
            if (best == null || weaker.compare(candidate, best) < 0) best = candidate;
        }
        return best == null ? null : best.cards;
    }

    /**
     * Adds each run of length values in a row, width cards of each value: the lower values give
     * their first cards, the top value every choice of width cards. Runs longer than one value
     * may not hold a 2 (value 13).
     */
    static void addRuns(List<CardSet> candidates, List<List<Card>> groups, int length, int width) {
        for (int top = length; top <= 13; top++) {
            if (length > 1 && top == 13) break;
            List<Card> lower = new ArrayList<>();
            boolean complete = true;
            for (int value = top - length + 1; value < top && complete; value++) {
                complete = groups.get(value).size() >= width;
                if (complete) lower.addAll(groups.get(value).subList(0, width));
            }
            List<Card> topCards = groups.get(top);
            if (!complete || topCards.size() < width) continue;

            for (int mask = 1; mask < (1 << topCards.size()); mask++) {
                if (Integer.bitCount(mask) != width) continue;
                List<Card> cards = new ArrayList<>(lower);
                for (int i = 0; i < topCards.size(); i++) {
                    if ((mask & (1 << i)) != 0) cards.add(topCards.get(i));
                }
                candidates.add(new CardSet(cards));
            }
        }
    }

    /**
     * The player's cards by value (index 1 to 13), lowest level first, with mustHold put first in
     * its group so that the runs' lower values take it.
     */
    static List<List<Card>> groupsByValue(CardSet playerCardSet, Card mustHold) {
        List<List<Card>> groups = new ArrayList<>();
        for (int value = 0; value <= 13; value++) groups.add(new ArrayList<>());
        for (Card card : playerCardSet.cards) groups.get(card.value).add(card);
        for (List<Card> group : groups) {
            group.sort(Comparator.<Card>comparingInt(card -> card == mustHold ? 0 : 1).thenComparingInt(card -> card.level));
        }
        return groups;
    }

    static int lowestValue(CardSet playerCardSet) {
        int lowest = 13;
        for (Card card : playerCardSet.cards) lowest = Math.min(lowest, card.value);
        return lowest;
    }
}
