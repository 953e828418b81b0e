/*
 * Reorders the cards of a CardSet in one of three ways. The first is ascending by value, then by
 * level. The second moves groups of equal value to the front, and the third moves straights of
 * three or more consecutive values to the front. The grouping sorts move matching cards from a
 * working CardSet into a collecting CardSet and append the leftovers. They then add the collected
 * cards back into the caller's set. sortCardsDOI and sortCardsSANH can run each other once, and
 * the boolean argument stops the second call from calling back.
 */
package com.raltebex.tlmn.classes;

import com.raltebex.tlmn.Config;

import java.util.Collections;
import java.util.Comparator;

public class CardSetSort {

    public static void sortCards(CardSet cards, int sortType) {
        switch (sortType) {
            case Config.SORT_ASC:
                sortCardsASC(cards);
                break;
            case Config.SORT_DOI:
                sortCardsDOI(cards, true);
                break;
            case Config.SORT_SANH:
                sortCardsSANH(cards, true);
                break;
            // Unknown sort types fall back to ascending order.
            default:
                sortCardsASC(cards);
                break;
        }
    }

    public static void sortCardsASC(CardSet cards) {
        // sort bai
        Collections.sort(cards.cards, new Comparator<Card>() {
            @Override
            public int compare(Card o1, Card o2) {
                // Cards compare by value first, and by level only when the values are equal.
                if (o1.value > o2.value)
                    return 1;
                else if (o1.value < o2.value)
                    return -1;
                else if (o1.level > o2.level)
                    return 1;
                return -1;
            }
        });
    }

    public static void sortCardsDOI(CardSet cards, boolean sortSanh) {
        CardSet cardsDOI = new CardSet();
        CardSet cardsCanSort = new CardSet(cards.cards);
        sortCardsASC(cards);
        // i only advances when cards i and i+1 differ. After a group is removed, the same i is
        // checked again against the cards that slid into place.
        int i = 0;
        while (cardsCanSort.getSize() > 0 && i < cardsCanSort.getSize()-1){  // neu chua sort het
            // Groups are found by comparing neighbours, so equal values must sit next to each
            // other.
            if (cardsCanSort.getCardValue(i) == cardsCanSort.getCardValue(i+1)){ // i va i+1 la doi
                int value = cardsCanSort.getCardValue(i);
                // them doi
                int j = i;
                // Every card of this value from i onward is moved, so three or four of a kind go
                // out together. Example: values 3,3,3,5,7,7 collect 3,3,3,7,7 and leave 5, giving
                // 3,3,3,7,7,5.
                while (j < cardsCanSort.getSize()){
                    if (cardsCanSort.getCardValue(j) == value) {
                        cardsDOI.addCard(cardsCanSort.getCard(j));
                        cardsCanSort.removeCard(j);
                    } else
                        j++;
                }
            } else {
                i++;
            }
        }
        if (sortSanh) {
            // Called with false so that sortCardsSANH does not call back into this method.
            sortCardsSANH(cards, false);
        }
        // them phan con lai cua cardsCanSort
        while (cardsCanSort.getSize() > 0) {
            cardsDOI.addCard(cardsCanSort.getCard(0));
            cardsCanSort.removeCard(0);
        }

        // add cards lai vao cards
        while (cardsDOI.getSize() > 0) {
            cards.addCard(cardsDOI.getCard(0));
            cardsDOI.removeCard(0);
        }
    }

    public static void sortCardsSANH(CardSet cards, boolean sortDoi) {
        CardSet cardsSANH = new CardSet();
        CardSet cardsCanSort = new CardSet(cards.cards);

        sortCardsASC(cards);
        int i = 0;
        // For each start i, the inner scan counts later cards whose value is exactly one above the
        // run so far, skipping cards that don't fit. It stops once three cards are in the run.
        while (cardsCanSort.getSize() > 0 && i < cardsCanSort.getSize()){  // neu chua sort het
            int value = cardsCanSort.getCardValue(i);
            int j = i + 1;
            boolean isSanh = false;
            int dodaisanh = 1;
            while (j < cardsCanSort.getSize()){
                int nextValue = cardsCanSort.getCardValue(j);
                // A Heo never extends a straight.
                if (nextValue == value + 1 && nextValue != Config.CARD_HEO) {
                    // j noi tiep value
                    dodaisanh++;
                    value = nextValue;

                }
                j++;
                if (dodaisanh > 2) {
                    isSanh = true;
                    break;
                }

            }
            if (isSanh) {
                // Starting one below card i makes card i itself the first match. The collecting
                // loop keeps extending past three cards while consecutive values turn up. Example:
                // values 3,4,4,5,6,9 collect 3,4,5,6 and leave 4,9, giving 3,4,5,6,4,9.
                value = cardsCanSort.getCardValue(i) - 1;
                j = i;
                while (j < cardsCanSort.getSize()) {
                    if (cardsCanSort.getCardValue(j) == value + 1 && cardsCanSort.getCardValue(j) != Config.CARD_HEO) {
                        cardsSANH.addCard(cardsCanSort.getCard(j));
                        value++;
                        cardsCanSort.removeCard(j);
                    }
                    else
                        j++;
                }
            }
            else {
                // No straight of three starts at i, so the next start is tried.
                i++;
            }
        }
        // Passing false keeps sortCardsDOI from calling back here.
        if (sortDoi)
            sortCardsDOI(cards, false);
        // them phan con lai cua cardsCanSort
        while (cardsCanSort.getSize() > 0) {
            cardsSANH.addCard(cardsCanSort.getCard(0));
            cardsCanSort.removeCard(0);
        }

        // add cards lai vao cards
        while (cardsSANH.getSize() > 0) {
            cards.addCard(cardsSANH.getCard(0));
            cardsSANH.removeCard(0);
        }
    }
}
