package com.raltebex.tlmn.classes;

/**
 * Classifies a set by rule code: 1 one card, 2 two equal values, 3 three equal, 4 four equal, 5
 * three consecutive pairs, 6 four consecutive pairs, 8 a run of 3 or more, 0 none. A match also
 * fills ruleSize, ruleMaxValue and ruleMaxLevel.
 */
public class CardSetCheckRule {

    /**
     * The checkers sort the set ascending as they go. Size gates keep matches apart, so order
     * matters only in that checkCoc runs first; an empty set throws there from getCardValue(0).
     */
    public static int checkRule(CardSet cardSet) {

        if(cardSet.ruleChecked == true) {
            return cardSet.rule;
        }

        int rule = 0;

        rule = checkCoc(cardSet);
        if(rule != 0) return rule;

        rule = checkDoi(cardSet);
        if(rule != 0) return rule;

        rule = checkSanh(cardSet);
        if(rule != 0) return rule;

        rule = checkBaCon(cardSet);
        if(rule != 0) return rule;

        rule = checkTuQuy(cardSet);
        if(rule != 0) return rule;

        rule = checkBaDoiThong(cardSet);
        if(rule != 0) return rule;

        rule = checkBonDoiThong(cardSet);
        if(rule != 0) return rule;

        // A failed check is marked too, so the next call returns cardSet.rule without rescanning.
        cardSet.ruleChecked = true;

        return 0;
    }

    public static int checkSanh(CardSet cardSet) {
        if(cardSet.getSize() < 3) return 0;

        CardSetSort.sortCardsASC(cardSet);
        int pivot = cardSet.getCardValue(0);

        for(int i = 1; i < cardSet.getSize(); i++) {
            int curVal = cardSet.getCardValue(i);
            // Each value must be one above the previous, and 13 may not follow in the run. 4,5,6
            // gives rule 8 with max value 6; 11,12,13 gives 0.
            if(curVal != pivot + 1 || curVal == 13) return 0;
            pivot = curVal;
        }
        cardSet.ruleChecked = true;
        cardSet.rule = 8;
        cardSet.ruleSize = cardSet.getSize();
        // The last card after the ascending sort supplies ruleMaxValue and ruleMaxLevel. The other
        // checkers use the same rule.
        cardSet.ruleMaxValue = cardSet.getCardValue( cardSet.getSize() - 1 );
        cardSet.ruleMaxLevel = cardSet.getCardLevel( cardSet.getSize() - 1 );
        return 8;
    }

    public static int checkDoi(CardSet cardSet) {
        if(cardSet.getSize() != 2) return 0;

        CardSetSort.sortCardsASC(cardSet);
        if( cardSet.getCardValue(0) == cardSet.getCardValue(1) ) {
            cardSet.ruleChecked = true;
            cardSet.rule = 2;
            cardSet.ruleSize = 2;
            cardSet.ruleMaxValue = cardSet.getCardValue(1);
            cardSet.ruleMaxLevel = cardSet.getCardLevel(1);
            return 2;
        }
        return 0;
    }

    public static int checkBaDoiThong(CardSet cardSet) {
        if(cardSet.getSize() != 6) return 0;

        CardSetSort.sortCardsASC(cardSet);
        if( cardSet.getCardValue(0) == cardSet.getCardValue(1) &&
                cardSet.getCardValue(2) == cardSet.getCardValue(3) &&
                cardSet.getCardValue(4) == cardSet.getCardValue(5) &&

                cardSet.getCardValue(0) + 1 == cardSet.getCardValue(2) &&
                cardSet.getCardValue(2) + 1 == cardSet.getCardValue(4) &&
                cardSet.getCardValue(4) != 13
        ) {
            cardSet.ruleChecked = true;
            cardSet.rule = 5;
            cardSet.ruleSize = 6;
            cardSet.ruleMaxValue = cardSet.getCardValue(5);
            cardSet.ruleMaxLevel = cardSet.getCardLevel(5);
            return 5;
        } else {
            return 0;
        }
    }

    public static int checkBonDoiThong(CardSet cardSet) {
        if(cardSet.getSize() != 8) return 0;

        CardSetSort.sortCardsASC(cardSet);
        if( cardSet.getCardValue(0) == cardSet.getCardValue(1) &&
                cardSet.getCardValue(2) == cardSet.getCardValue(3) &&
                cardSet.getCardValue(4) == cardSet.getCardValue(5) &&
                cardSet.getCardValue(6) == cardSet.getCardValue(7) &&

                cardSet.getCardValue(0) + 1 == cardSet.getCardValue(2) &&
                cardSet.getCardValue(2) + 1 == cardSet.getCardValue(4) &&
                cardSet.getCardValue(4) + 1 == cardSet.getCardValue(6) &&
                cardSet.getCardValue(6) != 13
        ) {
            cardSet.ruleChecked = true;
            cardSet.rule = 6;
            cardSet.ruleSize = 8;
            cardSet.ruleMaxValue = cardSet.getCardValue(7);
            cardSet.ruleMaxLevel = cardSet.getCardLevel(7);
            return 6;
        } else {
            return 0;
        }
    }

    public static int checkBaCon(CardSet cardSet) {
        if(cardSet.getSize() != 3) return 0;

        CardSetSort.sortCardsASC(cardSet);
        if( cardSet.getCardValue(0) == cardSet.getCardValue(1) &&
                cardSet.getCardValue(1) == cardSet.getCardValue(2)
        ) {
            cardSet.ruleChecked = true;
            cardSet.rule = 3;
            cardSet.ruleSize = 3;
            cardSet.ruleMaxValue = cardSet.getCardValue(2);
            cardSet.ruleMaxLevel = cardSet.getCardLevel(2);
            return 3;
        } else {
            return 0;
        }
    }

    public static int checkTuQuy(CardSet cardSet) {
        if(cardSet.getSize() != 4) return 0;

        CardSetSort.sortCardsASC(cardSet);
        if( cardSet.getCardValue(0) == cardSet.getCardValue(1) &&
                cardSet.getCardValue(1) == cardSet.getCardValue(2) &&
                cardSet.getCardValue(2) == cardSet.getCardValue(3)
        ) {
            cardSet.ruleChecked = true;
            cardSet.rule = 4;
            cardSet.ruleSize = 4;
            cardSet.ruleMaxValue = cardSet.getCardValue(3);
            cardSet.ruleMaxLevel = cardSet.getCardLevel(3);
            return 4;
        } else {
            return 0;
        }
    }

    public static int checkCoc(CardSet cardSet) {
        if(cardSet.getSize() > 1) return 0;

        cardSet.ruleChecked = true;
        cardSet.rule = 1;
        cardSet.ruleSize = 1;
        cardSet.ruleMaxValue = cardSet.getCardValue(0);
        cardSet.ruleMaxLevel = cardSet.getCardLevel(0);
        return 1;
    }

    public static boolean isAnTrang(CardSet cardSet) {

        // Needs 13 cards. Four cards of value 13 qualify on their own.
        if( cardSet.getSize() < 13 ) return false;

        CardSetSort.sortCardsASC(cardSet);

        int cardsWith3 = 0;
        for(Card i: cardSet.cards) {
            if(i.value == 13) cardsWith3 += 1;
        }
        if(cardsWith3 == 4) {
            return true;
        }

        // SANH RONG
        CardSetSort.sortCardsSANH(cardSet, true);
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
        int r = 1;
        CardSetSort.sortCardsASC(cardSet);
        for(int i = 0; i < cardSet.getSize() - 1; i++) {
            // After a counted pair, r = 0 skips the next index (its second card), so three equal
            // values count as one pair and four as two. pivot holds the last pair's value: 3,3,4,4
            // gives a run of 1, then 2.
            if(cardSet.getCardValue(i) != cardSet.getCardValue(i+1) || r == 0) {
                r = 1;
                continue;
            }
            pivot = pivot + 1;
            // Value 13 breaks a run of pairs and starts a new run of length 1.
            if(cardSet.getCardValue(i) != pivot || cardSet.getCardValue(i) == 13) {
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
        if(succ_pair == 6 || succ_pair_r == 5) {
            return true;
        }

        // 4 triples
        CardSetSort.sortCardsASC(cardSet);
        succ_pair = 0;
        r = 1;
        // After a counted triple, r = 0 skips the next index, so each group of equal values counts
        // as one triple.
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

    public static boolean hasBaDoiThong(CardSet cardSet) {

        if( cardSet.getSize() < 6 ) return false;

        int pivot = 0;
        int succ_pair_r = 0;
        int r = 1;
        // Compares neighbours only, so the cards must already be sorted ascending; this method
        // does not sort. Pair skipping and run counting work as in isAnTrang.
        for(int i = 0; i < cardSet.getSize() - 1; i++) {
            if(cardSet.getCardValue(i) != cardSet.getCardValue(i+1) || r == 0) {
                r = 1;
                continue;
            }
            pivot = pivot + 1;
            if(cardSet.getCardValue(i) != pivot || cardSet.getCardValue(i) == 13) {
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
            if(cardSet.getCardValue(i) != pivot || cardSet.getCardValue(i) == 13) {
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

    public static boolean hasTuQuy(CardSet cardSet) {

        if( cardSet.getSize() < 4 ) return false;

        // Cards of one value must be adjacent, as after an ascending sort.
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
