package com.raltebex.tlmn.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.data.PlayingData;
import com.raltebex.tlmn.screens.PlayingScreen;

import core.GUI;
import core.Util;

import java.util.ArrayList;
import java.util.List;

public class Player {
    /*********** Base data ****************/
    public String ID; // id of player
    public String name; // name of player
    public int avatarID; // avatarID of avatar
    public double wallet, oldWallet; // wallet of player
    public double walletChange; // change of wallet of player when end a game
    public float x, y; // position (x, y) of player
    public int index; // index of player: 0 main -> 3
    /**
     * 0 at construction, then 1 distribute, 2 waiting to play, 3 playing; update ignores any other
     * value.
     */
    public int state; // state of player
    public CardSet cardSet; // set of cards of player
    /*********** Base data ****************/

    /*********** Position of objects in player box ****************/
    public Vector2 avatarPos, namePos, walletPos, skipPos, cardPos; // position of each content in player box and position of cardSet in screen
    public Vector2 medalPos; // position of medal
    /*********** Position of objects in player box ****************/

    /*********** Timer ****************/
    public int timeToAlert = 5; // 5s
    /*********** Timer ****************/

    /*********** Image, group, timer, ... ****************/
    public Group groupWallet; // group of wallet (money)
    public Image skipTurnBadge; // image of skip badge
    public Group thinkingDots; // group of 3 dots
    public Label labelThinkingTimeCountdown; // label of thinking timer countdown
    public Timer timerThinkingTimeCountdown; // thinking timer countdown
    public PlayingScreen screen; // inGame
    public Group playerBox; // playerBox

    /**
     * 0, 1 and 2 are the first to third places, 4 is an instant win and 5 is the fire medal; any
     * other value shows the fourth-place medal.
     */
    public int completeType;
    public Label labelWallet;
    /*********** Image, group, timer, ... ****************/

    public Player() {
    }

    public Player(PlayingScreen screen, String ID, String name, int avatarID, double wallet, float x, float y, int index) {
        this.screen = screen;
        this.ID = ID;
        this.name = name;
        this.avatarID = avatarID;
        this.wallet = wallet;
        // oldWallet starts equal to wallet.
        this.oldWallet = wallet;
        this.walletChange = 0;
        this.x = x;
        this.y = y;
        this.index = index;
        // The fields above must be set before the two calls below. initPlayerBoxContentsPos reads
        // x, y and index, and init reads the positions it fills in.
        this.state = Config.PLAYER_INIT;

        this.cardSet = new CardSet(this, new ArrayList<>());

        // initializing content of player box
        initPlayerBoxContentsPos();

        // init: playerBox, skipBadge, thinkingDots, thinkingTimeCountdown
        init();
    }

    /**
     * initializing positions of all objects in playerBox
     */
    public void initPlayerBoxContentsPos() {
        float cardOffset = Config.CARD_SIZE.y * 0.3f;
        // Positions from here to skipPos are relative to the box centre, because the box is placed
        // with Align.center.
        this.avatarPos = new Vector2(-Config.PLAYER_BOX_SIZE.x * 0.315f, 0f);
        this.namePos = new Vector2(Config.PLAYER_BOX_SIZE.x * 0.2f, Config.PLAYER_BOX_SIZE.y * 0.2f);
        this.walletPos = new Vector2(Config.PLAYER_BOX_SIZE.x * 0.2f, -Config.PLAYER_BOX_SIZE.y * 0.2f);
        this.skipPos = new Vector2(0f, Config.PLAYER_BOX_SIZE.y / 2f);
        // For index 0 and 2 the medal sits to the right of the box at its height. For 1 and 3 it
        // sits centred above the box. These are screen coordinates, unlike the box-relative
        // positions above.
        this.medalPos = new Vector2(
                (this.index != 0 && this.index != 2) ? this.x : this.x + Config.PLAYER_BOX_SIZE.x / 2 + Config.MEDAL_SIZE.x / 2,
                (this.index != 0 && this.index != 2) ? this.y + Config.PLAYER_BOX_SIZE.y / 2 + Config.MEDAL_SIZE.y : this.y
        );
        // The main player's cards sit above the box and the others' cards sit below it, with an
        // extra 5 units of gap.
        this.cardPos = new Vector2(this.x, (this.index == 0) ? this.y + Config.PLAYER_BOX_SIZE.y / 2 + cardOffset / 2: this.y - Config.PLAYER_BOX_SIZE.y / 2 - cardOffset / 2 - 5);
    }

    /**
     * initializing playerBox
     */
    public void init() {
        this.playerBox = new Group();
        this.playerBox.setPosition(this.x, this.y, Align.center);
        this.playerBox.setZIndex(100);
        screen.playerLayer.addActor(this.playerBox);

        int indexFadeInAni = 0;
        // Each box slides in from its own side of the table.
        switch (this.index) {
            case 0:
                indexFadeInAni = Tweens.BOTTOM;
                break;
            case 1:
                indexFadeInAni = Tweens.RIGHT;
                break;
            case 2:
                indexFadeInAni = Tweens.TOP;
                break;
            default:
                indexFadeInAni = Tweens.LEFT;
                break;
        }
        Tweens.fadeIn(this.playerBox, indexFadeInAni);

        // mainBox
        Image mainBox = GUI.createImage(Assets.playerbox.findRegion("mainbox"), Config.PLAYER_BOX_SIZE.x, Config.PLAYER_BOX_SIZE.y);
        mainBox.setPosition(0, 0, Align.center);
        this.playerBox.addActor(mainBox);

        // avatar
        Image avatar = GUI.createImage(Assets.avatar.findRegion(String.valueOf(this.avatarID)), Config.PLAYER_BOX_SIZE.y * 0.92f, Config.PLAYER_BOX_SIZE.y * 0.92f);
        avatar.setPosition(this.avatarPos.x, 0, Align.center);
        this.playerBox.addActor(avatar);

        // name
        Label name = GUI.createLabel(Assets.fontNumber, this.name, Color.WHITE);
        name.setPosition(this.namePos.x, this.namePos.y, Align.center);
        name.setFontScale(0.6f);
        this.playerBox.addActor(name);

        // wallet
        this.groupWallet = new Group();
        this.labelWallet = GUI.createLabel(Assets.fontNumber, String.format("$%s", Util.convertMoneyToShortString(this.wallet)), Config.COLOR_YELLOW);
        this.groupWallet.setPosition(this.walletPos.x, this.walletPos.y, Align.center);
        this.labelWallet.setPosition(0, 0, Align.center);
        this.labelWallet.setFontScale(0.6f);
        this.playerBox.addActor(this.groupWallet);
        this.groupWallet.addActor(this.labelWallet);

        // skipTurnBadge
        this.skipTurnBadge = GUI.createImage(
                Assets.playerbox.findRegion(Util.getTextLocale("regionSkipBadge")),
                Config.BADGE_SHORT_WIDTH,
                Config.BADGE_SIZE.y
        );
        // The badge is positioned but not attached here; updatePlaying adds and removes it.
        this.skipTurnBadge.setPosition(this.skipPos.x, this.skipPos.y, Align.center);

        // 3 dots
        initThinkingDots();
        // thinking timer
        initThinkingTimeCountdown();
    }

    /**
     * initializing 3 dots when player has thinking turn
     */
    public void initThinkingDots() {
        this.thinkingDots = new Group();
        Label dot1 = GUI.createLabel(Assets.fontNumber, ".", Color.WHITE);
        Label dot2 = GUI.createLabel(Assets.fontNumber, ".", Color.WHITE);
        Label dot3 = GUI.createLabel(Assets.fontNumber, ".", Color.WHITE);
        dot1.setPosition(-Config.PLAYER_BOX_SIZE.x / 2 + 20f, Config.PLAYER_BOX_SIZE.y / 2 - 10f, Align.center);
        dot2.setPosition(-Config.PLAYER_BOX_SIZE.x / 2 + 35f, Config.PLAYER_BOX_SIZE.y / 2 - 10f, Align.center);
        dot3.setPosition(-Config.PLAYER_BOX_SIZE.x / 2 + 50f, Config.PLAYER_BOX_SIZE.y / 2 - 10f, Align.center);
        dot1.setFontScale(0.8f);
        dot2.setFontScale(0.8f);
        dot3.setFontScale(0.8f);
        // The dots start fully transparent, and the looping action below raises their alpha.
        dot1.addAction(Actions.alpha(0f));
        dot2.addAction(Actions.alpha(0f));
        dot3.addAction(Actions.alpha(0f));
        this.thinkingDots.addActor(dot1);
        this.thinkingDots.addActor(dot2);
        this.thinkingDots.addActor(dot3);
        this.playerBox.addActor(this.thinkingDots);
        // hide thinking dots
        this.hideThinkingDots();
        // Each loop takes 1.5 s. At 0.5 s dot2 shows and stays for 1 s, and at 1.0 s dot3 shows
        // and stays for 0.5 s, so both fade together at the end of the loop.
        dot1.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(1f),
                Actions.delay(0.5f),
                new RunnableAction() {
                    @Override
                    public void run() {
                        dot2.addAction(Actions.sequence(
                           Actions.alpha(1f),
                           Actions.delay(1f),
                           Actions.alpha(0f)
                        ));
                    }
                },
                Actions.delay(0.5f),
                new RunnableAction() {
                    @Override
                    public void run() {
                        dot3.addAction(Actions.sequence(
                            Actions.alpha(1f),
                            Actions.delay(0.5f),
                            Actions.alpha(0f)
                        ));
                    }
                },
                Actions.delay(0.5f)
        )));
    }

    /**
     * thinking timer init
     */
    public void initThinkingTimeCountdown() {
        // The label starts at the initial timeToAlert (5) and stays hidden until showAlertTimeout.
        this.labelThinkingTimeCountdown = GUI.createLabel(Assets.fontNumber, String.valueOf(this.timeToAlert), Color.WHITE);
        this.labelThinkingTimeCountdown.setPosition(this.avatarPos.x, this.avatarPos.y, Align.center);
        this.playerBox.addActor(this.labelThinkingTimeCountdown);
        this.labelThinkingTimeCountdown.setVisible(false);
        this.timerThinkingTimeCountdown = new Timer();
    }

    /**
     * universal method updating player when its state is:
     *
     *  - DISTRIBUTE(1)
     *  - WAITING_TO_PLAY(2)
     *  - PLAYING(3)
     *
     */
    public void update() {
        switch (this.state) {
            case Config.PLAYER_DISTRIBUTE: this.updateDistribute(); break;
            case Config.PLAYER_WAITING_TO_PLAY: this.updateWaitingToPlay(); break;
            case Config.PLAYER_PLAYING: this.updatePlaying(); break;
        }
    }

    /**
     * handle when player has just received 13 cards and make an animation to arrange the cards
     */
    public void updateDistribute() {
        float x = this.cardPos.x;
        float y = this.cardPos.y;

        // This runs on every update call. Nothing happens until the hand has exactly 13 cards and
        // all of them are in CARD_DISTRIBUTE_COMPLETE; otherwise it returns and tries again on the
        // next call.
        if (this.cardSet.cards.size() == Config.PLAYER_CARD) {
            for (int i = 0; i < Config.PLAYER_CARD; i++) {
                if (this.cardSet.cards.get(i).state != Config.CARD_DISTRIBUTE_COMPLETE) return;
            }

            // if all cards has been arranged

            this.cardSet.sortCards(Config.SORT_ASC);

            if (this.index == 0) {
                for (int i = 0; i < this.cardSet.cards.size(); i++) {
                    Card card = this.cardSet.cards.get(i);
                    // This centres the hand on cardPos.x. With 13 cards, i = 0 gives 6, i = 6
                    // gives 0 and i = 12 gives -6.
                    float indexCard = this.cardSet.cards.size() / 2f - i - 0.5f;
                    float translateX = - indexCard * Config.CARD_SIZE.x / 2;
                    // Cards drop lower the further they sit from the centre, so the hand forms an
                    // arc. With translateX = 300 and y = 0, the drop is 90000 / 5000 = 18.
                    float translateY = translateX * translateX / (5000 + y);
                    // The third argument is indexCard * 2, which runs from 12 down to -12 across
                    // 13 cards.
                    card.animationSortCardsOfPlayerMainAfterDistribute(x + translateX, y - translateY, indexCard * 2);
                }
            } else {
                for (int i = 0; i < this.cardSet.cards.size(); i++) {
                    Card card = this.cardSet.cards.get(i);
                    float indexCard = this.cardSet.cards.size() / 2f - i - 0.5f;
                    float translateX = - indexCard * card.back.getImageWidth() * 0.15f;
                    card.animationSortCardAfterDistribute(x + translateX, y);
                }
            }

            // Moving to PLAYER_WAITING_TO_PLAY here means the arranging animation is started only
            // once per deal.
            this.state = Config.PLAYER_WAITING_TO_PLAY;
        }
    }

    /**
     * when all players has finished animation of distributing
     */
    public void updateWaitingToPlay() {
        for (Card card : this.cardSet.cards) {
            // An empty hand passes this check at once and moves straight to PLAYER_PLAYING.
            if (card.state != Config.CARD_PLAYING) return;
        }
        this.state = Config.PLAYER_PLAYING;
    }

    /**
     * handle hitCards of player when it is in playing state
     * this only manages skipBadge
     */
    public void updatePlaying() {
        // While this index is in the handler's pass list, the badge is attached once, guarded by
        // hasParent, with a 0.2 s pop.
        if (screen.handler.playersPassThisRound.indexOf(this.index) != -1) {
            // show skip badge
            if (!this.skipTurnBadge.hasParent()) {
                this.skipTurnBadge.addAction(Actions.sequence(
                   Actions.scaleTo(1.2f, 1.2f, 0.1f),
                   Actions.scaleTo(1f, 1f, 0.1f)
                ));
                this.playerBox.addActor(this.skipTurnBadge);
            }
        }
        else if (this.skipTurnBadge.hasParent()) {
            // Actions are cleared before removal so that an unfinished pop does not carry over to
            // the next time the badge is shown.
            this.skipTurnBadge.clearActions();
            this.skipTurnBadge.remove();
        }
    }

    /**
     * getting quantity of cards left
     * @return quantity of cards left
     */
    public int getRemain() {
        return this.cardSet.getSize();
    }

    /**
     * checking if player has ba bich
     * @return true/false
     */
    public boolean hasBaBich() {
        for (Card card : this.cardSet.cards) {
            // Value 1 with level 1 is the card this class treats as ba bich here and in
            // canHitSelectedCard.
            if (card.value == 1 && card.level == 1) return true;
        }
        return false;
    }

    /**
     * checking if player is an trang
     * @return true/false
     */
    public boolean isAnTrang() {
        // The check runs first, and the hand is then re-sorted by its current sortType. The
        // returned value is the one captured before that sort.
        boolean hasAnTrang = CardSetCheckRule.isAnTrang(this.cardSet);
        CardSetSort.sortCards(this.cardSet, this.cardSet.sortType);
        return hasAnTrang;
    }

    /**
     * checking if player has hit all cards (win)
     * @return true/false
     */
    public boolean isHittedAll() {
        return this.cardSet.getSize() == 0;
    }

    /**
     * checking if player has 4 double cards continuously - BonDoiThong
     * @return true/false
     */
    public boolean hasBonDoiThong() { return CardSetCheckRule.hasBonDoiThong(this.cardSet); }

    /**
     * checking if player has 3 double cards continuously - BaDoiThong
     * @return true/false
     */
    public boolean hasBaDoiThong() { return CardSetCheckRule.hasBaDoiThong(this.cardSet); }

    /**
     * checking if player has 4 cards with the same values - TuQuy
     * @return true/false
     */
    public boolean hasTuQuy() { return CardSetCheckRule.hasTuQuy(this.cardSet); }

    /**
     * checking if selected cards can be hit
     * first it checks if it is the main player's turn and at least 1 card is selected
     * and checks if card/cards selected is able to beat last cards hit
     * @return true/false
     */
    public boolean canHitSelectedCard() {
        // if player has no card selected, return false
        if (this.cardSet.selectedCards.size() == 0) return false;

        // if it is not the main player's turn, return false
        if (screen.handler.playerTurn != 0) return false;

        // if latest hit is empty - means there is no last hit
        if (screen.handler.cardsLastestHit.size() == 0) {
            // The rule is computed on a new CardSet built from the selection, and it is read back
            // from that set.
            CardSet cardsSelected = new CardSet(this.cardSet.selectedCards);
            CardSetCheckRule.checkRule(cardsSelected);
            // if no rule fits
            if (cardsSelected.rule == Config.RULE_NONE) {
                return false;
            } else {
                // On the first turn, when PlayingData.isHitBaBichFirst is set, a valid combination
                // is accepted only if it contains the card with value 1 and level 1.
                if (screen.handler.isFirstTurn && PlayingData.isHitBaBichFirst) {
                    for (Card card : this.cardSet.selectedCards) {
                        if (card.value == 1 && card.level == 1) return true;
                    }
                    return false;
                }

                return true;
            }

        }

        // else: there is last card hit

        return CardSetCompareRule.compareRule(new CardSet(this.cardSet.selectedCards), new CardSet(screen.handler.cardsLastestHit)) == Config.COMPARE_LONHON;
    }

    /**
     * player hits 3 bich
     */
    public void hitBaBich() {
        // Any selected cards are clicked again first, so that afterwards the card with
        // value 1 and level 1 is the only one selected.
        for (Card card : this.cardSet.cards) {
            if (card.state == Config.CARD_SELECTED) card.onClickCard();
        }

        for (Card card : this.cardSet.cards) {
            if (card.value == 1 && card.level == 1) {
                card.onClickCard();
            }
        }

        this.hitSelectedCards();
    }

    /**
     * hit the first card automatically
     */
    public void hitFirstCard() {
        this.unSelectCards();
        this.cardSet.getCard(0).onClickCard();
        this.hitSelectedCards();
    }

    /**
     * hit card(s)
     * @param cards card(s)
     * @return true/false
     */
    public boolean hitCards(List<Card> cards) {
        // if cards is not OK to be hit, returns false to unSelect those cards
        if (!CardSetFindRule.findRuleCanHit(new CardSet(cards), this.cardSet)) return false;

        // else, selected cards can be hit

        // sorting cards
        CardSetSort.sortCardsASC(new CardSet(this.cardSet.selectedCards));
        this.hitSelectedCards();
        return true;
    }

    /**
     * hit cards selected by this player
     */
    public void hitSelectedCards() {
        // This is called while selectedCards still holds the hit cards. The list is replaced with
        // a new one below rather than cleared.
        screen.handler.setNewCardsLastestHit(this.cardSet.selectedCards);

        // removing
        for (Card card : this.cardSet.selectedCards) {
            this.cardSet.removeCard(card);
        }

        // reset selectedCards
        this.cardSet.selectedCards = new ArrayList<>();

        // sorting cards
        this.sortCardsImage();

        // hit successfully
        if (screen.handler.isFirstTurn) screen.handler.isFirstTurn = false;

        // handle after player hit cards
        screen.handler.handleAfterPlayerHitCards();
    }

    /**
     * sorting 13 cards (bai trong than)
     */
    public void sortCards() {
        // The selection is cleared before re-sorting so that no card is still selected when the
        // images move.
        this.unSelectCards();
        // sortType cycles 0, 1, 2, 0.
        if (++this.cardSet.sortType > Config.SORT_SANH) this.cardSet.sortType = Config.SORT_ASC;
        this.cardSet.sortCards(this.cardSet.sortType);
        this.sortCardsImage();
    }

    /**
     * sorting imageCards after sorting cards
     */
    public void sortCardsImage() {
        float x = this.cardPos.x;
        float y = this.cardPos.y;

        if (this.index == 0) {
            for (int i = 0; i < this.cardSet.cards.size(); i++) {
                Card card = this.cardSet.cards.get(i);
                float indexCard = this.cardSet.cards.size() / 2f - i - 0.5f;
                float translateX = - indexCard * Config.CARD_SIZE.x / 2;
                float translateY = translateX * translateX / (5000 + y);
                card.animationSortCardFrontOfPlayerMain(x + translateX, y - translateY, indexCard * 2);
            }
        } else {
            for (int i = 0; i < this.cardSet.cards.size(); i++) {
                Card card = this.cardSet.cards.get(i);
                float indexCard = this.cardSet.cards.size() / 2f - i - 0.5f;
                float translateX = - indexCard * card.back.getImageWidth() * 0.15f;
                card.animationSortCardBackOfBots(x + translateX, y);
            }
        }
    }

    /**
     * unSelect card(s)
     */
    public void unSelectCards() {
        for (Card card : this.cardSet.cards) {
            // Clicking a selected card again deselects it.
            if (card.state == Config.CARD_SELECTED) card.onClickCard();
        }
    }

    /**
     * show back/front of cards on complete
     */
    public void showCardsOnComplete() {
        float x = this.cardPos.x;
        // The main player's hand is raised by 50 when the game ends.
        float y = (this.index == 0) ? this.cardPos.y + 50f : this.cardPos.y;
        // Cards are shown face up only when completeType is 0 (first) or 4 (instant win). Every
        // other type passes true as isClosedCards.
        boolean isClosedCards = !(this.completeType == Config.COMPLETE_ANTRANG || this.completeType == Config.COMPLETE_FIRST);

        for (int i = 0; i < this.cardSet.cards.size(); i++) {
            Card card = this.cardSet.cards.get(i);
            float indexCard = this.cardSet.cards.size() / 2f - i - 0.5f;
            float translateX = - indexCard * card.back.getImageWidth() * 0.15f;
            card.animationShowCardOnComplete(x + translateX, y, isClosedCards);
        }
    }

    /**
     * showing medals when complete game
     */
    public void showMedalWhenCompleteGame() {
        // Java matches case labels regardless of where default sits, so 5 and 4 still reach their
        // own branches. Default covers 3 and any other value.
        switch (this.completeType) {
            case Config.COMPLETE_FIRST:
                Image medalFirst = GUI.createImage(
                        Assets.medal.findRegion(Util.getTextLocale("regionMedalFirst")),
                        Config.MEDAL_SIZE.x,
                        Config.MEDAL_SIZE.y
                );
                medalFirst.setPosition(this.medalPos.x, this.medalPos.y, Align.center);
                screen.playerLayer.addActor(medalFirst);
                Tweens.fakeModelFadeout(medalFirst, 0f);
                Tweens.flicker(medalFirst);
                break;
            case Config.COMPLETE_SECOND:
                Image medalSecond = GUI.createImage(
                        Assets.medal.findRegion(Util.getTextLocale("regionMedalSecond")),
                        Config.MEDAL_SIZE.x,
                        Config.MEDAL_SIZE.y
                );
                medalSecond.setPosition(this.medalPos.x, this.medalPos.y, Align.center);
                screen.playerLayer.addActor(medalSecond);
                Tweens.fakeModelFadeout(medalSecond, 0f);
                break;
            case Config.COMPLETE_THIRD:
                Image medalThird = GUI.createImage(
                        Assets.medal.findRegion(Util.getTextLocale("regionMedalThird")),
                        Config.MEDAL_SIZE.x,
                        Config.MEDAL_SIZE.y
                );
                medalThird.setPosition(this.medalPos.x, this.medalPos.y, Align.center);
                screen.playerLayer.addActor(medalThird);
                Tweens.fakeModelFadeout(medalThird, 0f);
                break;
            default:
                Image medalFourth = GUI.createImage(
                        Assets.medal.findRegion(Util.getTextLocale("regionMedalFourth")),
                        Config.MEDAL_SIZE.x,
                        Config.MEDAL_SIZE.y
                );
                medalFourth.setPosition(this.medalPos.x, this.medalPos.y, Align.center);
                screen.playerLayer.addActor(medalFourth);
                Tweens.zoomOut(medalFourth);
                break;
            case Config.COMPLETE_CHAY:
                Image medalFire = GUI.createImage(
                        Assets.medal.findRegion(Util.getTextLocale("regionMedalFire")),
                        Config.MEDAL_SIZE.x,
                        Config.MEDAL_SIZE.y
                );
                medalFire.setPosition(this.medalPos.x, this.medalPos.y, Align.center);
                screen.playerLayer.addActor(medalFire);
                Tweens.zoomOut(medalFire);
                break;
            case Config.COMPLETE_ANTRANG:
                Image medalInstantWin = GUI.createImage(
                        Assets.medal.findRegion(Util.getTextLocale("regionMedalInstantWin")),
                        639f,
                        463f
                );
                // The instant-win medal ignores medalPos. It is centred on the screen at a fixed
                // size of 639 × 463.
                medalInstantWin.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
                screen.playerLayer.addActor(medalInstantWin);

                Tweens.lightRotating(medalInstantWin);
                break;
        }
    }

    /**
     * showing walletChange when complete game
     * @param walletChange money change
     */
    public void modifyMoneyAnimation(double newWallet, double walletChange, float delay) {
        // A change of zero counts as a gain: it gets lightBadge and yellow text.
        String imageName = walletChange >= 0 ? "lightBadge" : "darkBadge";

        // change text

        String text = Util.convertMoneyToShortString(walletChange);
        // if player is main player and walletChange > 0 and bonus bet multiplier > 1
        if (
            this.index == 0
            &&
            walletChange > 0
            &&
            PlayingData.betMoneyMultiplierWhenPlayerWinGame > 1
        ) {
            // For the main player's winnings the multiplier is appended, as in "<amount> x3" for a
            // multiplier of 3.
            text = String.format("%s x%s", text, PlayingData.betMoneyMultiplierWhenPlayerWinGame);
        }

        Group group = new Group();
        Image image = GUI.createImage(Assets.prime.findRegion(imageName), Config.BADGE_SIZE.x, Config.BADGE_SIZE.y);
        Label label = GUI.createLabel(Assets.fontNumber, text, (walletChange >= 0) ? Config.COLOR_YELLOW : Color.WHITE);

        group.setPosition(this.x + this.skipPos.x, this.y + this.skipPos.y - Config.BADGE_SIZE.y / 2, Align.center);
        image.setPosition(0, 0, Align.center);
        label.setPosition(0, 0, Align.center);
        label.setFontScale(0.65f);

        group.addActor(image);
        group.addActor(label);
        // The badge stays transparent until the delay passes.
        group.addAction(Actions.alpha(0));
        screen.playerLayer.addActor(group);

        group.addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.alpha(1),
                Actions.moveToAligned(this.x + this.skipPos.x, this.y + this.skipPos.y + Config.BADGE_SIZE.y / 2, Align.center, 0.3f),
                Actions.delay(0.5f),
                new RunnableAction() {
                    @Override
                    public void run() {
                        // Inside these runnables, index, x, y and walletPos are Player fields, and
                        // actor is the badge group the action runs on.
                        if (index == 0) {
                            // playerO
                            actor.addAction(Actions.moveToAligned(x + walletPos.x, y + walletPos.y, Align.center, 0.2f, Interpolation.sine));
                            actor.addAction(Actions.sequence(
                                    Actions.scaleTo(1.1f, 1.1f, 0.2f, Interpolation.sine),
                                    Actions.rotateTo(-5, 0.1f, Interpolation.sine),
                                    Actions.rotateTo(5, 0.1f, Interpolation.sine),
                                    Actions.rotateTo(-5, 0.1f, Interpolation.sine),
                                    Actions.rotateTo(0, 0.1f, Interpolation.sine),
                                    Actions.scaleTo(0, 0, 0.1f, Interpolation.sine),
                                    new RunnableAction() {
                                        @Override
                                        public void run() {
                                            actor.remove();
                                            updateLabelWallet(newWallet);
                                        }
                                    }
                            ));
                        } else {
                            // player1 2 3
                            actor.addAction(Actions.sequence(
                                    Actions.scaleTo(0, 0, 0.1f, Interpolation.sine),
                                    new RunnableAction() {
                                        @Override
                                        public void run() {
                                            actor.remove();
                                            updateLabelWallet(newWallet);
                                        }
                                    }
                            ));
                        }
                    }
                }
        ));
    }

    /**
     * show thinking dots when has thinking turn
     */
    public void showThinkingDots() { this.thinkingDots.setVisible(true); }

    /**
     * hide thinking dots when has no thinking turn
     */
    public void hideThinkingDots() { this.thinkingDots.setVisible(false); }

    /**
     * show countdown thinking time
     */
    public void showAlertTimeout() {
        this.labelThinkingTimeCountdown.setVisible(true);
        // The countdown restarts from 5 each time it is shown.
        this.timeToAlert = 5; // reset timeToAlert to 5s
        // A new Timer is created for every countdown; hideAlertTimeout stops and clears whichever
        // one the field holds.
        this.timerThinkingTimeCountdown = new Timer();
        this.timerThinkingTimeCountdown.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                // The task fires at once and then every second. The label shows 5, 4, 3, 2, 1 at t
                // = 0 to 4 s and is hidden at t = 5 s.
                if (timeToAlert <= 0) hideAlertTimeout();
                else updateLabelThinkingTimeCountdown();
            }
        }, 0, 1);
    }

    /**
     * show countdown alert thinking time
     */
    public void updateLabelThinkingTimeCountdown() {
        this.labelThinkingTimeCountdown.setText(String.valueOf(this.timeToAlert));
        --this.timeToAlert;
    }

    /**
     * hide countdown thinking time
     */
    public void hideAlertTimeout() {
        this.labelThinkingTimeCountdown.setVisible(false);
        this.labelThinkingTimeCountdown.clearActions();
        this.timerThinkingTimeCountdown.stop();
        this.timerThinkingTimeCountdown.clear();
    }

    /**
     * handle animation when turn of player starts
     */
    public void animationWhenHaveTurn() {
        this.playerBox.addAction(Actions.sequence(
           Actions.scaleTo(1.2f, 1.2f, 0.1f),
           Actions.scaleTo(1f, 1f, 0.1f)
        ));

        // show thinkingDots
        this.showThinkingDots();
    }

    /**
     * hide cards of this player
     */
    public void hideCards() {
        for (Card card : this.cardSet.cards) {
            // Only the images are taken off the stage; the Card objects stay in cardSet.
            card.front.remove();
            card.back.remove();
        }
    }

    /**
     * update label of player wallet
     * @param newWallet new wallet of this player
     */
    public void updateLabelWallet(double newWallet) {
        Assets.playEffectSound("spinStopSound", 0, 1);
        this.labelWallet.setText(String.format("$%s", Util.convertMoneyToShortString(newWallet)));
        this.groupWallet.addAction(Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f, 0.1f),
                Actions.scaleTo(1f, 1f, 0.1f)
        ));
    }

    /**
     * hide skipBadge after complete game stage
     */
    public void hideSkipTurnBadge() { this.skipTurnBadge.remove(); }

    /**
     * hide all objects of this player after complete game stage
     */
    public void hideObjectsOfPlayer() {
        this.hideCards();
        this.hideSkipTurnBadge();
        this.hideThinkingDots();
        this.hideAlertTimeout();

        // if this player is main player - playerO
        if (this.index == 0) {
            // hide playing buttons
            this.screen.fireHidePlayingButtonsEvent();
        }
    }
}
