/*
 * Groups cards for a player or a played combination, tracks which are selected, and holds the
 * combination type that CardSetCheckRule computes in the rule fields. A click on a card reaches
 * onClickCard, which toggles the selection. For player 0 it may auto-complete a combination
 * matching the last hit, and on player 0's turn it tells the screen whether the selection can be
 * played.
 */
package com.raltebex.tlmn.classes;

import com.raltebex.tlmn.Config;

import java.util.ArrayList;
import java.util.List;

public class CardSet {

    public Player player;

    public List<Card> cards;
    public List<Card> selectedCards;

    public boolean ruleChecked, ruleSorted;
    /**
     * remain starts at PLAYER_CARD. The rule fields and ruleChecked describe the cards at the
     * moment they were checked; addCard and removeCard leave them as they were.
     */
    public int remain, sortType, rule, ruleSize, ruleMaxValue, ruleMaxLevel;

    public CardSet() {
        cards = new ArrayList<Card>();
        init();
    }

    /**
     * Keeps the given list itself, so sorting or removal here changes the caller's list; the
     * cards' cardSet links are not set.
     */
    public CardSet(List<Card> cards) {
        this.cards = cards;
        init();
    }

    public CardSet(Player player, List<Card> cards) {
        this.player = player;
        this.cards = cards;
        init();
    }

    public void init() {
        selectedCards = new ArrayList<Card>();
        remain = Config.PLAYER_CARD;
        sortType = Config.SORT_ASC;
        rule = Config.RULE_NONE;
        ruleChecked = false;
        ruleSorted = false;
        ruleSize = 13;
        ruleMaxValue = 0;
        ruleMaxLevel = 0;
    }

    public int getCardLevel(int i) {
        return cards.get(i).level;
    }

    public int getCardValue(int i) {
        return cards.get(i).value;
    }

    public Card getCard(int i) {
        return cards.get(i);
    }

    public int getSize() {
        return cards.size();
    }

    /**
     * The only place that links a card back to its set, which Card.onClickCard relies on.
     */
    public void addCard(Card card) {
        cards.add(card);
        card.cardSet = this;
    }

    public void removeCard(int i) {
        cards.remove(i);
    }

    public void removeCard(Card card) {
        cards.remove(card);
    }

    /**
     * After sorting, each card's zIndex becomes its list position, which Card uses for staggered
     * animation delays.
     */
    public void sortCards(int type) {
        CardSetSort.sortCards(this, type);
        for(int i = 0; i<cards.size(); i++) {
            cards.get(i).zIndex = i;
        }
    }

    /**
     * Toggles the card in selectedCards, so player must be set. Auto-completion runs only when
     * player 0 selects a card, and the can-hit check only on player 0's turn.
     */
    public void onClickCard(Card card) {
        if( selectedCards.indexOf(card) == -1) {
            card.state = Config.CARD_SELECTED;
            selectedCards.add(card);
            if(player.index == 0 ) {
                autoSelectCardSetLikeCardLastestHit();
            }
        } else {
            card.state = Config.CARD_PLAYING;
            selectedCards.remove(card);
        }
        card.setCardPositionOnClicked();

        if(player.screen.handler.playerTurn == 0) {
            if(player.canHitSelectedCard()) {
                player.screen.fireCanHitSelectedCard();
            } else {
                player.screen.fireCanNotHitSelectedCard();
            }
        }
    }

    /**
     * Non-zero players select by simulating a click; for player 0 this does nothing.
     */
    public void selectCard(Card card) {
        if(player.index != 0) {
            card.onClickCard();
        }
    }

    public void autoSelectCardSetLikeCardLastestHit() {

        PlayingHandler handler = player.screen.handler;

        // Acts only when something was last hit and exactly one card is selected. The temporary
        // set shares handler.cardsLastestHit's list.
        if(handler.cardsLastestHit.size() > 0 && selectedCards.size() == 1) {
            CardSet cardSet = new CardSet(handler.cardsLastestHit);
            CardSetFindRule.findRuleCanHitFromCard(cardSet, this, selectedCards.get(0));
        }
    }

    /**
     * Selects without the toggle, auto-complete or turn checks of onClickCard, and without testing
     * whether the card is already in selectedCards.
     */
    public void autoSelectCard(Card card) {
        card.state = Config.CARD_SELECTED;
        selectedCards.add(card);
        card.setCardPositionOnClicked();
    }

    /**
     * Compares by identity and returns -1 when the card is absent.
     */
    public int getIndexOfCard(Card card) {
        for(int i = 0; i < cards.size(); i++) {
            if(card == getCard(i)) return i;
        }
        return -1;
    }
}
