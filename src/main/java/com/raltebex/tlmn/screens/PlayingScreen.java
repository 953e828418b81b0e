/*
 * Runs one round of the card game on screen: the constructor builds a front stage on a fit
 * viewport that takes input and a back stage on an extend viewport for the table background, then
 * init() adds the card layers and UI groups and creates the PlayingHandler. Each render advances
 * the handler and then acts and draws the back stage before the front one. The handler and UI
 * groups call the fire methods, which forward to the handler, show a group or switch screens.
 * Rounds share state through the GameData singleton and static PlayingData fields, which are set
 * before a fresh PlayingScreen replaces this one.
 */
package com.raltebex.tlmn.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.TienLenMienNam;
import com.raltebex.tlmn.classes.GroupAlertMessage;
import com.raltebex.tlmn.classes.PlayingHandler;
import com.raltebex.tlmn.classes.playinggroups.GroupBackToMenu;
import com.raltebex.tlmn.classes.playinggroups.GroupBetMultiplier;
import com.raltebex.tlmn.classes.playinggroups.GroupCompleteGame;
import com.raltebex.tlmn.classes.playinggroups.GroupFeatureButtons;
import com.raltebex.tlmn.classes.playinggroups.GroupGameInformation;
import com.raltebex.tlmn.classes.playinggroups.GroupNotEnoughMoney;
import com.raltebex.tlmn.classes.playinggroups.GroupPlayingButtons;
import com.raltebex.tlmn.classes.playinggroups.GroupShop;
import com.raltebex.tlmn.classes.playinggroups.GroupShopButton;
import com.raltebex.tlmn.classes.playinggroups.GroupSuggestRating;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.data.PlayingData;
import com.raltebex.tlmn.data.RatingData;
import com.raltebex.tlmn.platform.PlatformProxy;

import core.GUI;
import core.Util;

public class PlayingScreen extends ScreenAdapter {

    public TienLenMienNam game;

    public Viewport viewport;
    public Stage stage;
    /**
     * The extend viewport grows the world to fill the window without letterboxing, so the
     * background covers the bars the fit viewport of the front stage leaves empty.
     */
    public Viewport backViewport;
    public Stage backStage;

    /**
     * cardLayer is the parent of backCardLayer, hittedCardLayer and remainCardLayer, which draw in
     * that order inside it.
     */
    public Group cardLayer;
    public Group backCardLayer;
    public Group hittedCardLayer;
    public Group remainCardLayer;
    public Group playerLayer;
    public Group playerMainCardLayer;
    public Group overlayLayer;

    /**
     * Several fire methods read handler.state, handler.players[0] and handler.playersCompleteGame,
     * so they rely on init() having created the handler.
     */
    public PlayingHandler handler;

    public GroupFeatureButtons groupFeatureButtons;
    /**
     * Stays null unless the random roll in initGroupBetMultiplier succeeds.
     */
    public GroupBetMultiplier groupBetMultiplier;
    public GroupGameInformation groupGameInformation;
    public GroupPlayingButtons groupPlayingButtons;
    /**
     * Created by fireCompleteGameEvent; fireUpdateUserWalletEvent needs it to exist.
     */
    public GroupCompleteGame groupCompleteGame;
    public GroupBackToMenu groupBackToMenu;
    /**
     * This and groupAlertMessage are created lazily, the first time a message needs them.
     */
    public GroupNotEnoughMoney groupNotEnoughMoney;
    public GroupAlertMessage groupAlertMessage;
    /**
     * The shop and its button are created by fireCheckAvailableToBuyNewBoardEvent;
     * fireOpenShopEvent needs that call first.
     */
    public GroupShop groupShop;
    public GroupShopButton groupShopButton;

    public PlayingScreen(TienLenMienNam game) {
        this.game = game;

        viewport = new FitViewport(Config.WIDTH, Config.HEIGHT);
        stage = new Stage(viewport);
        // Only the front stage receives input; the back stage is draw-only.
        Gdx.input.setInputProcessor(stage);

        backViewport = new ExtendViewport(Config.WIDTH, Config.HEIGHT);
        backStage = new Stage(backViewport);

        // init() adds actors to both stages, so it must run after they are created.
        init();
    }

    /**
     * Leaves every field null and creates no stage, so init(), render and dispose need the other
     * constructor's setup.
     */
    public PlayingScreen() {
    }

    /* Initialize */
    public void init() {
        // The event name carries the number of the game about to start, for example gamePlayed 4
        // gives "new_gamestart_5".
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_gamestart_" + (GameData.getInstance().userData.gamePlayed + 1));
        initBackground();
        // The card layers are added before the information, button and menu groups, and scene2d
        // draws children in the order they are added, so those groups draw over the cards.
        initGroupPlayingLayer();
        initGroupGameInformation();
        initGroupPlayingFeatureButtons();
        initGroupPlayingButtons();
        initGroupBetMultiplier();
        initGroupBackToMenu();
        // The handler is created last, after every group it can reach through this screen exists.
        initHandler();
    }

    /* Initialize background */
    public void initBackground() {
        // create background image
        Image background = GUI.createImage(Assets.getTexture(
                GameData.getInstance().userData.currentTable), Config.WIDTH + 5.0F, Config.HEIGHT + 5.0F);
        // The image is 5 units wider and taller than the world and centred, so it overlaps each
        // edge by 2.5 units.
        background.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        backStage.addActor(background);
    }

    /* Initialize group game information */
    public void initGroupGameInformation() {
        groupGameInformation = new GroupGameInformation(this);
        stage.addActor(groupGameInformation);
    }

    /* Initialize group playing feature buttons */
    public void initGroupPlayingFeatureButtons() {
        groupFeatureButtons = new GroupFeatureButtons(this);
        stage.addActor(groupFeatureButtons);
    }

    /* Initialize group bet multiplier */
    public void initGroupBetMultiplier() {
        // The roll is made once per screen, so whether the multiplier group appears is decided
        // when the round starts.
        if (PlayingData.randomBetMoneyMultiplierWhenPlayerWinGame()) {
            groupBetMultiplier = new GroupBetMultiplier(this);
            stage.addActor(groupBetMultiplier);
        }
    }

    /* Initialize group playing buttons */
    public void initGroupPlayingButtons() {
        groupPlayingButtons = new GroupPlayingButtons(this);
        stage.addActor(groupPlayingButtons);
    }

    /* Initialize group back to menu */
    public void initGroupBackToMenu() {
        groupBackToMenu = new GroupBackToMenu(this);
        stage.addActor(groupBackToMenu);
    }

    /* Initialize group playing layer */
    public void initGroupPlayingLayer() {
        overlayLayer = new Group();
        playerLayer = new Group();
        cardLayer = new Group();
        backCardLayer = new Group();
        playerMainCardLayer = new Group();
        remainCardLayer = new Group();
        hittedCardLayer = new Group();

        // Each added child draws above the earlier ones, so remaining cards draw over hit cards,
        // which draw over card backs.
        cardLayer.addActor(backCardLayer);
        cardLayer.addActor(hittedCardLayer);
        cardLayer.addActor(remainCardLayer);

        // The three top-level layers draw in the order cards, players, overlay.
        stage.addActor(cardLayer);
        stage.addActor(playerLayer);
        stage.addActor(overlayLayer);
    }

    /* Initialize group not enough money layout */
    public void initGroupNotEnoughMoney() {
        groupNotEnoughMoney = new GroupNotEnoughMoney(this);
        stage.addActor(groupNotEnoughMoney);
    }

    /* Initialize group alert message */
    public void initGroupAlertMessage() {
        groupAlertMessage = new GroupAlertMessage(this);
        stage.addActor(groupAlertMessage);
    }

    /* Initialize handler */
    public void initHandler() {
        // create handler
        handler = new PlayingHandler(this);
    }

    /* Check play game so display interstitial ads if necessary */
    public void checkGamePlayed() {
        // On exactly the first game played the ad is forced; every other count goes through the
        // normal call.
        if (GameData.getInstance().userData.gamePlayed == 1) {
            PlatformProxy.getInstance().adsController.forceShowInterstitialAds();
        } else {
            PlatformProxy.getInstance().adsController.showInterstitialAds();
        }
    }

    // Fired group suggest rating event
    public void fireShowGroupSuggestRatingEvent() {
        // The prompt shows only when the main player won: first, second or An Trang. The first
        // showing needs gameWon to equal exactly 3. After that it shows again once more than 5
        // games have passed if the rating link was not clicked, or more than 15 if it was. For
        // example, shown at gamePlayed 10 and not clicked, it shows again from gamePlayed 16.
        if ((handler.players[0].completeType == Config.COMPLETE_ANTRANG
                || handler.players[0].completeType == Config.COMPLETE_SECOND
                || handler.players[0].completeType == Config.COMPLETE_FIRST)
                &&
                (
                        (!GameData.getInstance().ratingData.isShowGroupSuggestRating &&
                                GameData.getInstance().userData.gameWon == 3) ||
                                (GameData.getInstance().ratingData.isShowGroupSuggestRating
                                        &&
                                        (GameData.getInstance().userData.gamePlayed
                                                - GameData.getInstance().ratingData.gamePlayedOnShowGroupSuggestRating) > 5
                                        &&
                                        !GameData.getInstance().ratingData.isClickedRatingUrl) ||
                                (GameData.getInstance().ratingData.isShowGroupSuggestRating
                                        &&
                                        (GameData.getInstance().userData.gamePlayed
                                                - GameData.getInstance().ratingData.gamePlayedOnShowGroupSuggestRating) > 15
                                        &&
                                        GameData.getInstance().ratingData.isClickedRatingUrl))
        ) {
            GroupSuggestRating groupSuggestRating = new GroupSuggestRating(this);
            stage.addActor(groupSuggestRating);
            groupSuggestRating.show();
            // The flag and the game count at which the prompt was shown are saved at once, so the
            // spacing rule above still holds after a restart.
            GameData.getInstance().ratingData.isShowGroupSuggestRating = true;
            GameData.getInstance().ratingData.gamePlayedOnShowGroupSuggestRating = GameData.getInstance().userData.gamePlayed;
            GameData.saveData(GameData.getInstance().ratingData, RatingData.class);
        }
    }

    /* -------------------------------- Fired playing events -------------------------------- */
    public void fireHitCardsEvent() {
        // Hitting, skipping and sorting are passed straight to the handler, which owns the cards
        // and turn order.
        handler.currentPlayerHitSelectedCards();
    }

    public void fireSkipTurnEvent() {
        handler.currentPlayerSkipTurn();
    }

    public void fireSortCardsEvent() {
        handler.playerMainSortCard();
    }

    public void fireStartDistributeEvent() {
        // The session's joined state is saved before the handler moves to GAME_DISTRIBUTE.
        PlayingData.saveGameJoinedInSession(); // save playing state when join new game
        handler.changeState(Config.GAME_DISTRIBUTE);
    }

    public void fireStartPlayGameEvent() {
        // When play starts, the sort button is shown to the main player.
        groupPlayingButtons.showButtonSort();
    }

    public void fireRequestBackToMenuEvent() {
        // A confirmation is asked only while the game is dealt or played and the main player has
        // not finished. Otherwise the menu opens at once.
        if ((handler.state == Config.GAME_DISTRIBUTE || handler.state == Config.GAME_PLAYING) && handler.players[0].state != Config.PLAYER_COMPLETE) {
            groupBackToMenu.show();
        } else {
            // A new menu screen is built each time rather than reusing one.
            game.setScreen(new MenuScreen(game));
        }
    }

    public void fireQuitGameEvent() {
        // As at game start, the tracked number is the count of the game being played, gamePlayed
        // plus one.
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_quit_playing" + "_" + (GameData.getInstance().userData.gamePlayed + 1));
        // Quitting costs twice the bet, for example a wallet of 5000 and a bet of 1000 leaves
        // 3000.
        double newWallet = GameData.getInstance().userData.wallet - PlayingData.betMoney * 2.0;
        GameData.getInstance().userData.updateWallet(newWallet);
        PlatformProxy.getInstance().adsController.showInterstitialAds();
        game.setScreen(new MenuScreen(game));
    }

    public void fireCanHitSelectedCard() {
        // Active status lets the hit button be pressed; show status displays it without that.
        groupPlayingButtons.displayBtnHit(Config.BTN_STATUS_ACTIVE);
    }
    public void fireCanNotHitSelectedCard() {
        groupPlayingButtons.displayBtnHit(Config.BTN_STATUS_SHOW);
    }
    public void fireAllOfPlayersCompleteGame() {
        groupPlayingButtons.hideBtnNewGame();
    }

    public void fireCompleteGameEvent() {
        // A new complete-game group is added on every call.
        groupCompleteGame = new GroupCompleteGame(this);
        stage.addActor(groupCompleteGame);
    }

    public void fireHidePlayingButtonsEvent() {
        groupPlayingButtons.hidePlayingButtons();
    }

    public void fireCheckAvailableToBuyNewBoardEvent() {
        groupShopButton = new GroupShopButton(this);
        stage.addActor(groupShopButton);

        groupShop = new GroupShop(this);
        stage.addActor(groupShop);
    }

    public void fireStartNewBoardEvent() {
        // The ad check runs before the money checks, so an interstitial can appear even when the
        // round cannot start.
        checkGamePlayed();
        // check if enough money to start play game
        if (GameData.getInstance().userData.wallet < Config.MIN_WALLET_TO_START_GAME) {
            if (groupNotEnoughMoney == null) {
                initGroupNotEnoughMoney();
            }
            groupNotEnoughMoney.show();
        } else if (GameData.getInstance().userData.wallet < PlayingData.betMoney) {
            if (groupAlertMessage == null) {
                initGroupAlertMessage();
            }
            // The bet amount is formatted into the localized text so the message names the sum
            // needed.
            groupAlertMessage.updateLabelMessage(String.format(Util.getTextLocale("needMoneyToStart"), Util.convertMoneyToString(PlayingData.betMoney)));
            groupAlertMessage.updateLabelMessage2(Util.getTextLocale("chooseTableWithLowerBet"));
            groupAlertMessage.show();
        } else {
            // A new board clears the continuation: both flags are set true, the current level and
            // level score are copied, and the win multiplier goes back to 1, all before the next
            // screen reads them.
            PlayingData.isNewBoard = true;
            PlayingData.isHitBaBichFirst = true;
            PlayingData.oldLevel = GameData.getInstance().userData.level;
            PlayingData.oldLevelScore = GameData.getInstance().userData.levelScore;
            PlayingData.betMoneyMultiplierWhenPlayerWinGame = 1;
            // The whole screen is rebuilt, so all stages, layers and groups start again from
            // nothing.
            game.setScreen(new PlayingScreen(game));
        }
    }

    public void fireContinuePlayEvent() {
        // Same money checks as fireStartNewBoardEvent. Only the PlayingData set-up differs when
        // the round can start.
        checkGamePlayed();
        // check if enough money to start play game
        if (GameData.getInstance().userData.wallet < Config.MIN_WALLET_TO_START_GAME) {
            if (groupNotEnoughMoney == null) {
                initGroupNotEnoughMoney();
            }
            groupNotEnoughMoney.show();
        } else if (GameData.getInstance().userData.wallet < PlayingData.betMoney) {
            if (groupAlertMessage == null) {
                initGroupAlertMessage();
            }
            groupAlertMessage.updateLabelMessage(String.format(Util.getTextLocale("needMoneyToStart"), Util.convertMoneyToString(PlayingData.betMoney)));
            groupAlertMessage.updateLabelMessage2(Util.getTextLocale("chooseTableWithLowerBet"));
            groupAlertMessage.show();
        } else {
            // A continued round clears both flags instead of setting them.
            PlayingData.isNewBoard = false;
            PlayingData.isHitBaBichFirst = false;
            // The first player in playersCompleteGame becomes the last winner, so at least one
            // player must have finished before this runs.
            PlayingData.lastWinner = handler.playersCompleteGame.get(0);
            PlayingData.oldLevel = GameData.getInstance().userData.level;
            PlayingData.oldLevelScore = GameData.getInstance().userData.levelScore;
            PlayingData.betMoneyMultiplierWhenPlayerWinGame = 1;
            game.setScreen(new PlayingScreen(game));
        }
    }

    public void fireBackToMenuEvent() {
        // The same ad check used before a new round also runs on leaving for the menu.
        checkGamePlayed();
        game.setScreen(new MenuScreen(game));
    }

    public void fireOpenShopEvent() {
        // Relies on groupShop built by fireCheckAvailableToBuyNewBoardEvent.
        groupShop.show();
    }

    public void fireNotEnoughMoneyToBuyBoardEvent() {
        if (groupAlertMessage == null) {
            initGroupAlertMessage();
        }
        // The first line is the same for both shop refusals; only the second line gives the
        // reason.
        groupAlertMessage.updateLabelMessage(Util.getTextLocale("canNotBuy"));
        groupAlertMessage.updateLabelMessage2(Util.getTextLocale("notEnoughMoney"));
        groupAlertMessage.show();
    }

    public void fireRequireBuyPreviousBoardEvent() {
        if (groupAlertMessage == null) {
            initGroupAlertMessage();
        }
        groupAlertMessage.updateLabelMessage(Util.getTextLocale("canNotBuy"));
        groupAlertMessage.updateLabelMessage2(Util.getTextLocale("unlockPreTable"));
        groupAlertMessage.show();
    }

    public void fireUpdateUserWalletEvent() {
        // Refreshes the wallet label on the complete-game group, which must already exist.
        groupCompleteGame.updateLabelWallet();
    }

    /* Update playing screen */
    public void update() {
        // Game logic advances once per frame, before anything is drawn.
        handler.update();
    }

    /* Draw playing screen */
    public void draw() {
        // draw
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Both stages act with the same frame delta before either draws, so animations on the two
        // stages stay in step.
        backStage.act(Gdx.graphics.getDeltaTime());
        stage.act(Gdx.graphics.getDeltaTime());

        // The two stages use different viewports, so each viewport is applied just before its own
        // stage draws. Without this, the front stage would draw with the background's screen area.
        backStage.getViewport().apply();
        backStage.draw();

        stage.getViewport().apply();
        stage.draw();
    }
    @Override
    public void resize(int width, int height) {
        // Both viewports are updated with the camera centred, so the background and the table stay
        // aligned after a resize.
        backViewport.update(width, height, true);
        viewport.update(width, height, true);
    }

    @Override
    public void render(float delta) {
        update();
        draw();
    }

    @Override
    public void pause() {
    }

    @Override
    public void dispose() {
        // Both stages are disposed here.
        stage.dispose();
        backStage.dispose();
    }
}
