/*
 * Decides whether the set in cards1 beats the set in cards2. Both sets first pass through
 * CardSetCheckRule.checkRule, and only then are their rule fields read. A fixed chain of
 * comparisons is then tried, and the first result other than COMPARE_NONE is returned. Only the
 * same-rule comparison can report cards1 as smaller. The other three only let a Ba Doi Thong, Tu
 * Quy or Bon Doi Thong in cards1 beat certain sets of another rule.
 */
package com.raltebex.tlmn.classes;

import com.raltebex.tlmn.Config;

public class CardSetCompareRule {

    public static int compareRule(CardSet cards1, CardSet cards2){
        CardSetCheckRule.checkRule(cards1);
        CardSetCheckRule.checkRule(cards2);
        int result;
        result = compareInSameRule(cards1, cards2);
        if (result != Config.COMPARE_NONE) return result;
        result = compareBaDoiThongAndOther(cards1, cards2);
        if (result != Config.COMPARE_NONE) return result;
        result = compareTuQuyAndOther(cards1, cards2);
        if (result != Config.COMPARE_NONE) return result;
        result = compareBonDoiThongAndOther(cards1, cards2);
        if (result != Config.COMPARE_NONE) return result;
        // Reached when no step matches. Examples are a pair against a single that is not a Heo, or
        // two sets of one rule but different sizes.
        return Config.COMPARE_NONE;
    }
    /**
     * Rule and ruleSize must both match. A greater ruleMaxValue wins, and on an equal value the
     * higher ruleMaxLevel wins. Example: two pairs with max value 7 and levels 3 and 2 give
     * COMPARE_LONHON. Equal value and equal level give COMPARE_NHOHON, so a tie never counts as
     * beating.
     */
    public static int compareInSameRule(CardSet cards1, CardSet cards2){
        if (cards1.rule == cards2.rule && cards1.ruleSize == cards2.ruleSize){
            if (cards1.ruleMaxValue > cards2.ruleMaxValue ||
                    (cards1.ruleMaxValue == cards2.ruleMaxValue && cards1.ruleMaxLevel > cards2.ruleMaxLevel))
                return Config.COMPARE_LONHON;
            else return Config.COMPARE_NHOHON;
        }
        return Config.COMPARE_NONE;
    }

    public static int compareBaDoiThongAndOther(CardSet cards1, CardSet cards2){
        // Here a Ba Doi Thong beats only a single Heo; every other set leaves the result
        // undecided.
        if (cards1.rule != Config.RULE_BADOITHONG) return Config.COMPARE_NONE;
        if (cards2.rule == Config.RULE_COC && cards2.ruleMaxValue == Config.CARD_HEO)
            return Config.COMPARE_LONHON;
        return Config.COMPARE_NONE;
    }

    public static int compareTuQuyAndOther(CardSet cards1, CardSet cards2){
        if (cards1.rule != Config.RULE_TUQUY) return Config.COMPARE_NONE;
        // A Tu Quy beats a single Heo, a pair of Heo and any Ba Doi Thong.
        if ((cards2.rule == Config.RULE_COC && cards2.ruleMaxValue == Config.CARD_HEO) ||
                (cards2.rule == Config.RULE_DOI && cards2.ruleMaxValue == Config.CARD_HEO ) ||
                cards2.rule == Config.RULE_BADOITHONG)
            return Config.COMPARE_LONHON;
        return Config.COMPARE_NONE;
    }

    public static int compareBonDoiThongAndOther(CardSet cards1, CardSet cards2){
        if (cards1.rule != Config.RULE_BONDOITHONG) return Config.COMPARE_NONE;
        // A Bon Doi Thong beats everything a Tu Quy beats, plus a Tu Quy.
        if ((cards2.rule == Config.RULE_COC && cards2.ruleMaxValue == Config.CARD_HEO) ||
                (cards2.rule == Config.RULE_DOI && cards2.ruleMaxValue == Config.CARD_HEO ) ||
                cards2.rule == Config.RULE_BADOITHONG ||
                cards2.rule == Config.RULE_TUQUY)
            return Config.COMPARE_LONHON;
        return Config.COMPARE_NONE;
    }
}
