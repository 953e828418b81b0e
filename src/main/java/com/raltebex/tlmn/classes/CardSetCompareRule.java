package com.raltebex.tlmn.classes;

public class CardSetCompareRule {

    /**
     * Each set is checked before comparing. The result is 1 or -1 from the first check that
     * decides, else 0. Only cards1 is tested as the stronger special set, so swapping the
     * arguments can change the result.
     */
    public static int compareRule(CardSet cards1, CardSet cards2){
        CardSetCheckRule.checkRule(cards1);
        CardSetCheckRule.checkRule(cards2);
        int result;
        result = compareInSameRule(cards1, cards2);
        if (result != 0) return result;
        result = compareBaDoiThongAndOther(cards1, cards2);
        if (result != 0) return result;
        result = compareTuQuyAndOther(cards1, cards2);
        if (result != 0) return result;
        result = compareBonDoiThongAndOther(cards1, cards2);
        if (result != 0) return result;
        return 0;
    }
    public static int compareInSameRule(CardSet cards1, CardSet cards2){
        // Same rule and size: higher ruleMaxValue wins, then higher ruleMaxLevel. A full tie
        // returns -1, never 0.
        if (cards1.rule == cards2.rule && cards1.ruleSize == cards2.ruleSize){
            if (cards1.ruleMaxValue > cards2.ruleMaxValue ||
                    (cards1.ruleMaxValue == cards2.ruleMaxValue && cards1.ruleMaxLevel > cards2.ruleMaxLevel))
                return 1;
            else return -1;
        }
        // Different rule or size returns 0, so compareRule goes on to the cross-rule checks.
        return 0;
    }

    public static int compareBaDoiThongAndOther(CardSet cards1, CardSet cards2){
        if (cards1.rule != 5) return 0;
        if (cards2.rule == 1 && cards2.ruleMaxValue == 13)
            return 1;
        return 0;
    }

    public static int compareTuQuyAndOther(CardSet cards1, CardSet cards2){
        if (cards1.rule != 4) return 0;
        // Rule 4 beats rule 1 or rule 2 at ruleMaxValue 13, and any rule 5 set.
        if ((cards2.rule == 1 && cards2.ruleMaxValue == 13) ||
                (cards2.rule == 2 && cards2.ruleMaxValue == 13 ) ||
                cards2.rule == 5)
            return 1;
        return 0;
    }

    public static int compareBonDoiThongAndOther(CardSet cards1, CardSet cards2){
        if (cards1.rule != 6) return 0;
        // Rule 6 beats everything rule 4 beats, plus rule 4 itself.
        if ((cards2.rule == 1 && cards2.ruleMaxValue == 13) ||
                (cards2.rule == 2 && cards2.ruleMaxValue == 13 ) ||
                cards2.rule == 5 ||
                cards2.rule == 4)
            return 1;
        return 0;
    }
}
