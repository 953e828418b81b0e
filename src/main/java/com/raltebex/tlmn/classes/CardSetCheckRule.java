/*
 * Classifies a CardSet by shape and scans whole hands for special patterns. Each check sorts the
 * set ascending in place, so the caller's order changes. On a match a check writes rule, ruleSize,
 * ruleMaxValue and ruleMaxLevel and sets ruleChecked; checkRule tries them in turn. The has
 * methods do not sort, so they depend on the order the caller leaves.
 */
package com.raltebex.tlmn.classes;

import com.raltebex.tlmn.Config;

public class CardSetCheckRule {

    /**
     * Returns the cached rule once ruleChecked is set. The shapes exclude each other, since a run
     * needs distinct values and every other multi-card shape needs equal ones, so the order only
     * affects speed. On no match ruleChecked is still set, and later calls return whatever rule
     * held, RULE_NONE after init. An empty set throws in checkCoc.
     */
    public static int checkRule(CardSet cardSet) {

        if(cardSet.ruleChecked) {
            return cardSet.rule;
        }

        int rule = Config.RULE_NONE;

        rule = checkCoc(cardSet);
        if(rule != Config.RULE_NONE) return rule;

        rule = checkDoi(cardSet);
        if(rule != Config.RULE_NONE) return rule;

        rule = checkSanh(cardSet);
        if(rule != Config.RULE_NONE) return rule;

        rule = checkBaCon(cardSet);
        if(rule != Config.RULE_NONE) return rule;

        rule = checkTuQuy(cardSet);
        if(rule != Config.RULE_NONE) return rule;

        rule = checkBaDoiThong(cardSet);
        if(rule != Config.RULE_NONE) return rule;

        rule = checkBonDoiThong(cardSet);
        if(rule != Config.RULE_NONE) return rule;

        cardSet.ruleChecked = true;

        return Config.RULE_NONE;
    }

    /**
     * Needs at least 3 cards whose sorted values rise by exactly 1, with no card after the first
     * equal to CARD_HEO. For example, 3,4,5 matches with ruleMaxValue 5, while 3,3,4 and 3,5,6
     * fail.
     */
    public static int checkSanh(CardSet cardSet) {
        if(cardSet.getSize() < 3) return Config.RULE_NONE;

        CardSetSort.sortCardsASC(cardSet);
        int pivot = cardSet.getCardValue(0);

        for(int i = 1; i < cardSet.getSize(); i++) {
            int curVal = cardSet.getCardValue(i);
            if(curVal != pivot + 1 || curVal == Config.CARD_HEO) return Config.RULE_NONE;
            pivot = curVal;
        }
        cardSet.ruleChecked = true;
        cardSet.rule = Config.RULE_SANH;
        cardSet.ruleSize = cardSet.getSize();
        cardSet.ruleMaxValue = cardSet.getCardValue( cardSet.getSize() - 1 );
        cardSet.ruleMaxLevel = cardSet.getCardLevel( cardSet.getSize() - 1 );
        return Config.RULE_SANH;
    }

    /**
     * Exactly two equal values; the max value and level come from whichever card sorts last.
     */
    public static int checkDoi(CardSet cardSet) {
        if(cardSet.getSize() != 2) return Config.RULE_NONE;

        CardSetSort.sortCardsASC(cardSet);
        if( cardSet.getCardValue(0) == cardSet.getCardValue(1) ) {
            cardSet.ruleChecked = true;
            cardSet.rule = Config.RULE_DOI;
            cardSet.ruleSize = 2;
            cardSet.ruleMaxValue = cardSet.getCardValue(1);
            cardSet.ruleMaxLevel = cardSet.getCardLevel(1);
            return Config.RULE_DOI;
        }
        return Config.RULE_NONE;
    }

    /**
     * Six cards forming equal pairs with values v, v+1, v+2, where the top pair is not CARD_HEO.
     * For example, 4,4,5,5,6,6 matches with ruleMaxValue 6.
     */
    public static int checkBaDoiThong(CardSet cardSet) {
        if(cardSet.getSize() != 6) return Config.RULE_NONE;

        CardSetSort.sortCardsASC(cardSet);
        if( cardSet.getCardValue(0) == cardSet.getCardValue(1) &&
                cardSet.getCardValue(2) == cardSet.getCardValue(3) &&
                cardSet.getCardValue(4) == cardSet.getCardValue(5) &&

                cardSet.getCardValue(0) + 1 == cardSet.getCardValue(2) &&
                cardSet.getCardValue(2) + 1 == cardSet.getCardValue(4) &&
                cardSet.getCardValue(4) != Config.CARD_HEO
        ) {
            cardSet.ruleChecked = true;
            cardSet.rule = Config.RULE_BADOITHONG;
            cardSet.ruleSize = 6;
            cardSet.ruleMaxValue = cardSet.getCardValue(5);
            cardSet.ruleMaxLevel = cardSet.getCardLevel(5);
            return Config.RULE_BADOITHONG;
        } else {
            return Config.RULE_NONE;
        }
    }

    /**
     * The same pattern with four pairs, v to v+3, where the top pair is not CARD_HEO.
     */
    public static int checkBonDoiThong(CardSet cardSet) {
        if(cardSet.getSize() != 8) return Config.RULE_NONE;

        CardSetSort.sortCardsASC(cardSet);
        if( cardSet.getCardValue(0) == cardSet.getCardValue(1) &&
                cardSet.getCardValue(2) == cardSet.getCardValue(3) &&
                cardSet.getCardValue(4) == cardSet.getCardValue(5) &&
                cardSet.getCardValue(6) == cardSet.getCardValue(7) &&

                cardSet.getCardValue(0) + 1 == cardSet.getCardValue(2) &&
                cardSet.getCardValue(2) + 1 == cardSet.getCardValue(4) &&
                cardSet.getCardValue(4) + 1 == cardSet.getCardValue(6) &&
                cardSet.getCardValue(6) != Config.CARD_HEO
        ) {
            cardSet.ruleChecked = true;
            cardSet.rule = Config.RULE_BONDOITHONG;
            cardSet.ruleSize = 8;
            cardSet.ruleMaxValue = cardSet.getCardValue(7);
            cardSet.ruleMaxLevel = cardSet.getCardLevel(7);
            return Config.RULE_BONDOITHONG;
        } else {
            return Config.RULE_NONE;
        }
    }

    /**
     * Exactly three equal values; the max level comes from the card that sorts last.
     */
    public static int checkBaCon(CardSet cardSet) {
        if(cardSet.getSize() != 3) return Config.RULE_NONE;

        CardSetSort.sortCardsASC(cardSet);
        if( cardSet.getCardValue(0) == cardSet.getCardValue(1) &&
                cardSet.getCardValue(1) == cardSet.getCardValue(2)
        ) {
            cardSet.ruleChecked = true;
            cardSet.rule = Config.RULE_BACON;
            cardSet.ruleSize = 3;
            cardSet.ruleMaxValue = cardSet.getCardValue(2);
            cardSet.ruleMaxLevel = cardSet.getCardLevel(2);
            return Config.RULE_BACON;
        } else {
            return Config.RULE_NONE;
        }
    }

    /**
     * Exactly four equal values; the max level comes from the card that sorts last.
     */
    public static int checkTuQuy(CardSet cardSet) {
        if(cardSet.getSize() != 4) return Config.RULE_NONE;

        CardSetSort.sortCardsASC(cardSet);
        if( cardSet.getCardValue(0) == cardSet.getCardValue(1) &&
                cardSet.getCardValue(1) == cardSet.getCardValue(2) &&
                cardSet.getCardValue(2) == cardSet.getCardValue(3)
        ) {
            cardSet.ruleChecked = true;
            cardSet.rule = Config.RULE_TUQUY;
            cardSet.ruleSize = 4;
            cardSet.ruleMaxValue = cardSet.getCardValue(3);
            cardSet.ruleMaxLevel = cardSet.getCardLevel(3);
            return Config.RULE_TUQUY;
        } else {
            return Config.RULE_NONE;
        }
    }

    /**
     * Any set with at most one card matches. An empty set reaches getCardValue(0) and throws
     * IndexOutOfBoundsException.
     */
    public static int checkCoc(CardSet cardSet) {
        if(cardSet.getSize() > 1) return Config.RULE_NONE;

        cardSet.ruleChecked = true;
        cardSet.rule = Config.RULE_COC;
        cardSet.ruleSize = 1;
        cardSet.ruleMaxValue = cardSet.getCardValue(0);
        cardSet.ruleMaxLevel = cardSet.getCardLevel(0);
        return Config.RULE_COC;
    }

    /**
     * Tests a hand of at least PLAYER_CARD cards for four patterns and returns true at the first
     * match: four CARD_HEO cards, a run counted by succ, six pairs or five consecutive pairs, then
     * four triples. The set is re-sorted in place along the way.
     */
    public static boolean isAnTrang(CardSet cardSet) {

        if( cardSet.getSize() < Config.PLAYER_CARD ) return false;

        CardSetSort.sortCardsASC(cardSet);

        int heoCards = 0;
        for(Card card: cardSet.cards) {
            if(card.value == Config.CARD_HEO) heoCards += 1;
        }
        if(heoCards == 4) {
            return true;
        }

        // SANH RONG
        CardSetSort.sortCardsSANH(cardSet, true);
        // succ counts the first card plus each step of +1, but the loop compares only positions up
        // to size-2. With 13 cards that is 11 comparisons, so succ reaches 12 only if the first 12
        // cards rise by 1 each; the last card is never compared.
        int succ = 1;
        for(int i = 0; i < cardSet.getSize() - 2; i++) {
            if( cardSet.getCardValue(i+1) == cardSet.getCardValue(i) + 1)
                succ++;
        }
        if(succ == 12) {
            return true;
        }

        // 6 pairs, or a run of 5 consecutive pairs
        int biggest_succ = 0;
        int succ_pair = 0;
        int pivot = 0;
        int succ_pair_r = 0;
        // r becomes 0 right after a pair is counted, so the next index, whose card is already in
        // that pair, is skipped. For example, 5,5,5,5 gives two pairs and 5,5,5 gives one.
        int r = 1;
        CardSetSort.sortCardsASC(cardSet);
        for(int i = 0; i < cardSet.getSize() - 1; i++) {
            if(cardSet.getCardValue(i) != cardSet.getCardValue(i+1) || r == 0) {
                r = 1;
                continue;
            }
            // pivot holds the previous pair's value, so pivot+1 is the value that extends the run;
            // a gap or a CARD_HEO pair restarts the run at 1. For example, with pairs of 3 then 4,
            // 3 is not 1 so the run is 1, then pivot 3+1 = 4 matches and the run becomes 2.
            pivot = pivot + 1;
            if(cardSet.getCardValue(i) != pivot || cardSet.getCardValue(i) == Config.CARD_HEO) {
                succ_pair_r = 1;
            } else {
                succ_pair_r += 1;
                if(succ_pair_r > biggest_succ)
                    biggest_succ = succ_pair_r;
            }
            succ_pair += 1;
            pivot = cardSet.getCardValue(i);
            r = 0;
        }
        // succ_pair_r is the length of the run ending at the last pair scanned.
        if(succ_pair == 6 || succ_pair_r == 5) {
            return true;
        }

        // 4 triples
        CardSetSort.sortCardsASC(cardSet);
        succ_pair = 0;
        r = 1;
        // Counts positions where three adjacent values match. r = 0 then skips the next index, and
        // a fourth equal card fails the i+2 test, so a four of a kind counts once.
        for(int i = 0; i < cardSet.getSize() - 2; i++) {
            if(cardSet.getCardValue(i) != cardSet.getCardValue(i+1) || r == 0) {
                r = 1;
                continue;
            }
            if(cardSet.getCardValue(i+1) != cardSet.getCardValue(i+2)) {
                continue;
            }
            succ_pair += 1;
            r = 0;
        }
        return succ_pair == 4;
    }

    /**
     * Uses the same pair walk as isAnTrang but without sorting, so the set must already be in
     * ascending value order. It returns true once three consecutive pairs are found, and false for
     * fewer than 6 cards.
     */
    public static boolean hasBaDoiThong(CardSet cardSet) {

        if( cardSet.getSize() < 6 ) return false;

        int pivot = 0;
        int succ_pair_r = 0;
        int r = 1;
        for(int i = 0; i < cardSet.getSize() - 1; i++) {
            if(cardSet.getCardValue(i) != cardSet.getCardValue(i+1) || r == 0) {
                r = 1;
                continue;
            }
            pivot = pivot + 1;
            if(cardSet.getCardValue(i) != pivot || cardSet.getCardValue(i) == Config.CARD_HEO) {
                succ_pair_r = 1;
            } else {
                succ_pair_r += 1;
            }
            if(succ_pair_r >= 3) return true;
            pivot = cardSet.getCardValue(i);
            r = 0;
        }
        return false;
    }

    /**
     * The same pair walk as hasBaDoiThong, needing a run of four pairs, and false for fewer than 8
     * cards.
     */
    public static boolean hasBonDoiThong(CardSet cardSet) {

        if( cardSet.getSize() < 8 ) return false;

        int pivot = 0;
        int succ_pair_r = 0;
        int r = 1;
        for(int i = 0; i < cardSet.getSize() - 1; i++) {
            if(cardSet.getCardValue(i) != cardSet.getCardValue(i+1) || r == 0) {
                r = 1;
                continue;
            }
            pivot = pivot + 1;
            if(cardSet.getCardValue(i) != pivot || cardSet.getCardValue(i) == Config.CARD_HEO) {
                succ_pair_r = 1;
            } else {
                succ_pair_r += 1;
            }
            if(succ_pair_r >= 4) return true;
            pivot = cardSet.getCardValue(i);
            r = 0;
        }
        return false;
    }

    /**
     * True when any four adjacent cards share a value, which finds every four of a kind only if
     * equal values are already grouped, as after a sort.
     */
    public static boolean hasTuQuy(CardSet cardSet) {

        if( cardSet.getSize() < 4 ) return false;

        for(int i = 0; i < cardSet.getSize() - 3; i++) {
            if(
                    cardSet.getCardValue(i) == cardSet.getCardValue(i + 1)
                            &&
                            cardSet.getCardValue(i+1) == cardSet.getCardValue(i + 2)
                            &&
                            cardSet.getCardValue(i+2) == cardSet.getCardValue(i + 3)
                    ) {
                return true;
            }
        }

        return false;
    }
}
