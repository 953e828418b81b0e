/*
 * Builds the shop overlay: a dimmed backdrop, a dialog that slides in from 300 px above centre, a
 * horizontally scrolling strip of board cards, and a yes/no purchase dialog drawn on top. Each
 * card's look comes from the user's collected boards, current board and wallet in GameData,
 * compared against highestBoardIndex. Tapping a card goes through chooseBoard, which either
 * switches the current board, opens the confirm dialog, or fires a screen event explaining why the
 * board cannot be bought. Confirming runs buyBoard, which charges the wallet, edits the card's
 * children by index and unlocks the next card if it is affordable.
 */
package com.raltebex.tlmn.classes.menugroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.data.PlayingData;
import com.raltebex.tlmn.screens.MenuScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

import java.util.ArrayList;

public class GroupShop extends Group {
    /* SCREEN */
    public MenuScreen screen;

    /* SHOP */
    public ActorBackgroundOpacity backgroundOpacity;
    /**
     * Starts 300 px above centre; show() slides it down to the centre and hide() slides it back
     * up.
     */
    public Group shopModal;
    public Image background;
    public Image labelTitle;
    public Group btnClose;

    /* SCROLL PANE BOARDS */
    public Table tableBoards;
    public ScrollPane scrollPaneBoards;
    /**
     * One instance only, moved between cards by useBoard, since an actor can have just one parent.
     */
    public Image currentTableFlag;
    /**
     * Shared pulsing overlay, also a single instance: only the card at highestBoardIndex + 1 can
     * show it, and adding it to a new card detaches it from the old one.
     */
    public Group groupBoardAvailableToBuy;
    public Group groupBoardCanNotBuy;
    /**
     * Cards in board order, so a board index maps directly to its card; buyBoard and
     * checkNextBoardIsAvailableToBuy reach inside them by fixed child positions.
     */
    public ArrayList<Group> arrBoardItems;

    /* BUYING CONFIRM MODAL */
    public Group buyingConfirmModal;
    public Group btnNo;
    public Group btnYes;

    /* DATA */
    public Vector2 posCenter;
    /**
     * Index in Config.ARR_BOARDS of the last collected board; only the board right after it can be
     * bought.
     */
    public Integer highestBoardIndex = 0;

    /* METHODS */
    public GroupShop(MenuScreen screen) {
        this.screen = screen;

        // Must run before init, because createBoardItem reads highestBoardIndex to decide which
        // card gets the buy overlay.
        calculateHighestIndexCollectedBoard();
        init();
    }

    public void init() {
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        shopModal = new Group();
        background = GUI.createImage(Assets.dialog, 1280, 720);
        labelTitle = GUI.createImage(Assets.texts.findRegion(Util.getTextLocale("regionShop")), 245, 70);
        btnClose = GUI.createButton(
                Assets.buttons.findRegion("btnOrange"),
                Assets.texts.findRegion(Util.getTextLocale("regionClose")),
                Config.BTN_SIZE.x, Config.BTN_SIZE.y,
                134, 62);

        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        shopModal.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        labelTitle.setPosition(0, 250, Align.center);
        background.setPosition(0, 0, Align.center);
        btnClose.setPosition(0, -250, Align.center);

        addActor(backgroundOpacity);
        addActor(shopModal);
        shopModal.addActor(background);
        shopModal.addActor(labelTitle);
        shopModal.addActor(btnClose);

        initScrollPaneBoards();
        initBuyingConfirmModal();

        // The whole shop starts hidden until show() is called.
        setVisible(false);

        Tweens.touch(btnClose, new RunnableAction() {
            public void run() {
                hide();
            }
        });
    }

    public void initScrollPaneBoards() {
        tableBoards = new Table();
        currentTableFlag = GUI.createImage(Assets.shop.findRegion("currentTable"), 40, 30);
        groupBoardAvailableToBuy = createGroupAvailableToBuy();
        arrBoardItems = new ArrayList<>();

        // Each card is 350 px wide, so the six cards span 2100 px inside the 1050 px wide holder
        // and scroll horizontally.
        for (int index = 0; index < 6; index++) {
            Group boardItem = createBoardItem(index);

            arrBoardItems.add(boardItem);
            tableBoards.add(boardItem);
        }

        scrollPaneBoards = new ScrollPane(tableBoards);
        // Horizontal scrolling only, with overscroll bounce on the x axis alone.
        scrollPaneBoards.setForceScroll(true, false);
        scrollPaneBoards.setFlickScroll(true);
        scrollPaneBoards.setOverscroll(true, false);

        Table table = new Table();
        table.add(scrollPaneBoards);
        table.setSize(1050, 300);
        table.setPosition(0, 0, Align.center);

        shopModal.addActor(table);
    }

    public Group createGroupAvailableToBuy() {
        Group groupAvailable = new Group();
        Image overlayImage = GUI.createImage(Assets.shop.findRegion("overlayUnlock"), 270, 150);
        Image borderImage = GUI.createImage(Assets.shop.findRegion("borderUnlock"), 290, 170);

        groupAvailable.setPosition(0, 0, Align.center);
        overlayImage.setPosition(0, 0, Align.center);
        borderImage.setPosition(0, 0, Align.center);

        groupAvailable.addActor(overlayImage);
        groupAvailable.addActor(borderImage);

        // The border pulses between 30% and full opacity, half a second each way, as long as the
        // overlay exists.
        borderImage.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(0.3f, 0.5f),
                Actions.alpha(1f, 0.5f))));

        return groupAvailable;
    }

    /*
        TREE
        [itemGroup]
            [imageGroup]
                [boardImage]
                [groupAvailableToBuy | lockImage]
                [priceLabel]
            [textGroup]
                [percentLabel]
                [descriptionLabel]
     */
    public Group createBoardItem(final int index) {
        Group itemGroup = new Group();
        Group imageGroup = new Group();
        Group textGroup = new Group();
        // The children of imageGroup are added in a fixed order: board image at 0, then the lock
        // or buy overlay at 1, then the price label at 2. buyBoard and
        // checkNextBoardIsAvailableToBuy depend on these positions. Collected boards get only the
        // image and possibly the current-board flag.
        Image boardImage = GUI.createImage(Assets.shop.findRegion(Config.ARR_BOARDS[index]), 270, 150);

        itemGroup.setPosition(index * 350, 150, Align.center);
        imageGroup.setPosition(175, 225, Align.center);
        textGroup.setPosition(175, 75, Align.center);

        itemGroup.addActor(imageGroup);
        itemGroup.addActor(textGroup);

        boardImage.setPosition(0, 0, Align.center);

        imageGroup.addActor(boardImage);

        if (GameData.getInstance().userData.collectedTable.indexOf(Config.ARR_BOARDS[index]) == -1) {
            // For example, with highestBoardIndex 1 only card 2 can get the pulsing overlay, and
            // only if the wallet covers its price; every other uncollected card gets the lock
            // image.
            if (index == highestBoardIndex + 1 &&
                    GameData.getInstance().userData.wallet >= Config.ARR_BOARDS_PRICE[index]) {
                imageGroup.addActor(groupBoardAvailableToBuy);
            } else {
                Image lockImage = GUI.createImage(Assets.shop.findRegion("overlayLock"), 270, 150);
                lockImage.setPosition(0, 0, Align.center);

                imageGroup.addActor(lockImage);
            }

            Label priceLabel = GUI.createLabel(Assets.fontNumber, Util.convertMoneyToShortString(Config.ARR_BOARDS_PRICE[index]), Color.WHITE);
            priceLabel.setPosition(0, -45, Align.center);
            priceLabel.setFontScale(0.7f);

            imageGroup.addActor(priceLabel);
        } else {
            // Positions the shared flag at the card's lower right only if the board is in use when
            // the shop is built.
            if (GameData.getInstance().userData.currentTable.equals(Config.ARR_BOARDS[index])) {
                currentTableFlag.setPosition(100, -45, Align.center);

                imageGroup.addActor(currentTableFlag);
            }
        }

        // Cards with a zero or negative multiplier leave textGroup empty.
        if (Config.ARR_BOARDS_MULTIPLE[index] > 0) {
            Label percentLabel = GUI.createLabel(Assets.font, Config.ARR_BOARDS_MULTIPLE[index] + "%", new Color(-53665793));
            Label descriptionLabel = GUI.createLabel(Assets.font, Util.getTextLocale("multipleBetMoney"), Color.WHITE);

            descriptionLabel.setWrap(true);
            descriptionLabel.setWidth(270);

            percentLabel.setPosition(0, 30, Align.center);
            descriptionLabel.setPosition(0, -30, Align.center);
            descriptionLabel.setFontScale(0.7f);

            textGroup.addActor(percentLabel);
            textGroup.addActor(descriptionLabel);
        }

        Tweens.touch(imageGroup, new RunnableAction() {
            public void run() {
                chooseBoard(index);
            }
        });

        itemGroup.setSize(350, 300);

        return itemGroup;
    }

    public void initBuyingConfirmModal() {
        buyingConfirmModal = new Group();
        Image dialogBackground = GUI.createImage(Assets.dialog, 800, 400);
        Image titleImage = GUI.createImage(Assets.texts.findRegion(Util.getTextLocale("regionConfirmBuy")), 608, 64);
        btnNo = GUI.createButton(
                Assets.buttons.findRegion("btnOrange"),
                Assets.texts.findRegion(Util.getTextLocale("regionNo")),
                Config.BTN_SIZE.x, Config.BTN_SIZE.y,
                172, 62);
        btnYes = GUI.createButton(
                Assets.buttons.findRegion("btnGreen"),
                Assets.texts.findRegion(Util.getTextLocale("regionYes")),
                Config.BTN_SIZE.x, Config.BTN_SIZE.y,
                74, 62);

        buyingConfirmModal.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        dialogBackground.setPosition(0, 0, Align.center);
        titleImage.setPosition(0, 100, Align.center);
        btnNo.setPosition(-150, -100, Align.center);
        btnYes.setPosition(150, -100, Align.center);

        addActor(buyingConfirmModal);
        buyingConfirmModal.addActor(dialogBackground);
        buyingConfirmModal.addActor(titleImage);
        buyingConfirmModal.addActor(btnNo);
        buyingConfirmModal.addActor(btnYes);

        buyingConfirmModal.setVisible(false);
        // Instant scale-to-zero, so the first open can grow the dialog from nothing.
        buyingConfirmModal.addAction(Actions.scaleTo(0, 0));

        Tweens.touch(btnNo, new RunnableAction() {
            public void run() {
                // Shrinks and fades over 0.2 s in parallel; the trailing runnable hides the dialog
                // once the fade ends, and `actor` there is the dialog itself.
                buyingConfirmModal.addAction(Actions.scaleTo(0, 0, 0.2f, Interpolation.sine));
                buyingConfirmModal.addAction(Actions.sequence(
                        Actions.alpha(0, 0.2f, Interpolation.sine),
                        new RunnableAction() {
                            public void run() {
                                actor.setVisible(false);
                            }
                        }));
            }
        });
    }
    
    /**
     * Three outcomes. A collected board that is not in use becomes current; tapping the board
     * already in use does nothing. The next board in sequence opens the confirm dialog if the
     * wallet covers its price, and otherwise fires a not-enough-money event. Any later board fires
     * the buy-previous-first event.
     */
    public void chooseBoard(int boardIndex) {
        //if current user has collected this board
        if (GameData.getInstance().userData.collectedTable.indexOf(Config.ARR_BOARDS[boardIndex]) != -1) {
            //click on available-to-use board
            if (!GameData.getInstance().userData.currentTable.equals(Config.ARR_BOARDS[boardIndex])) {
                useBoard(boardIndex);
            }
        //if this board is next to highest board index
        } else if (boardIndex == highestBoardIndex + 1) {
            //check money to buy
            if (GameData.getInstance().userData.wallet >= Config.ARR_BOARDS_PRICE[boardIndex]) {
                showBuyingConfirmModal(boardIndex);

            //not enough money to buy this board
            } else {
                screen.fireNotEnoughMoneyToBuyBoardEvent();
            }
        //click on board which is unavailable to buy
        } else {
            //previous board must be bought first
            screen.fireRequireBuyPreviousBoardEvent();
        }
    }

    public void showBuyingConfirmModal(final int boardIndex) {
        // Drops the handler bound to a previously chosen index, so Yes always buys the board
        // chosen in this call.
        btnYes.clearListeners();
        Tweens.touch(btnYes, new RunnableAction() {
            public void run() {
                // One purchase per opening: a second tap while the dialog closes finds no handler.
                btnYes.clearListeners();
                buyBoard(boardIndex);
                buyingConfirmModal.addAction(Actions.scaleTo(0, 0, 0.2f, Interpolation.sine));
                buyingConfirmModal.addAction(Actions.sequence(
                        Actions.alpha(0, 0.2f, Interpolation.sine),
                        new RunnableAction() {
                            public void run() {
                                actor.setVisible(false);
                            }
                        }));
            }
        });

        // Grows and fades the dialog to full size over 0.2 s; the close paths leave it at scale 0
        // and alpha 0.
        buyingConfirmModal.setVisible(true);
        buyingConfirmModal.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.sine));
        buyingConfirmModal.addAction(Actions.alpha(1, 0.2f, Interpolation.sine));
    }

    /**
     * Expects the card at boardIndex to still have its overlay at child 1 and its price at child
     * 2, as set up for an uncollected board.
     */
    public void buyBoard(int boardIndex) {
        //change wallet
        GameData.getInstance().userData.changeWallet(-Config.ARR_BOARDS_PRICE[boardIndex]);
        screen.fireUpdateUserWalletEvent(); //fire update wallet event
        //remove overlay and price label
        Group imageGroup = (Group) arrBoardItems.get(boardIndex).getChild(0);
        // Removes the price label at index 2 before the overlay at index 1; the other order would
        // shift the price to index 1 and leave it behind. Removing the overlay also detaches the
        // shared buy overlay so it can be reused.
        imageGroup.getChild(2).remove();
        imageGroup.getChild(1).remove();
        //add board to collected tables
        GameData.getInstance().userData.addNewTable(Config.ARR_BOARDS[boardIndex]);
        //update highest board index
        highestBoardIndex = boardIndex;
        //set new current board
        useBoard(boardIndex);
        // Runs after the wallet has been charged and highestBoardIndex has moved, so the next card
        // is judged against the remaining balance.
        checkNextBoardIsAvailableToBuy();
        //set first game flag
        PlayingData.isFirstGameAfterBuyNewBoard = true;
    }

    /**
     * Does nothing when the highest board is the last one or the next board costs more than the
     * wallet holds.
     */
    public void checkNextBoardIsAvailableToBuy() {
        if (highestBoardIndex + 1 < Config.ARR_BOARDS.length &&
                GameData.getInstance().userData.wallet >= Config.ARR_BOARDS_PRICE[highestBoardIndex + 1]) {
            Group imageGroup = (Group) arrBoardItems.get(highestBoardIndex + 1).getChild(0);
            // Takes the lock image off the next card, leaving [board, price]. Adding the overlay
            // gives [board, price, overlay]. Bringing child 1, the price, to the front restores
            // the order [board, overlay, price] that buyBoard expects.
            imageGroup.getChild(1).remove();
            imageGroup.addActor(groupBoardAvailableToBuy);
            imageGroup.getChild(1).toFront();
        }
    }

    public void useBoard(int boardIndex) {
        GameData.getInstance().userData.changeTable(Config.ARR_BOARDS[boardIndex]);
        // Detaches the flag from whichever card held it before it is attached to the chosen card.
        currentTableFlag.remove();
        ((Group) arrBoardItems.get(boardIndex).getChild(0)).addActor(currentTableFlag);
    }

    public void calculateHighestIndexCollectedBoard() {
        highestBoardIndex = 0;
        // Assumes collectedTable is non-empty, since it reads the element at size - 1, and treats
        // the last added name as the highest board. A name not found in ARR_BOARDS leaves the
        // index at 0.
        String lastCollectedTable = GameData.getInstance().userData.collectedTable.get(GameData.getInstance().userData.collectedTable.size()-1);
        //search on array
        for (int i=0; i<Config.ARR_BOARDS.length; i++) {
            if (Config.ARR_BOARDS[i].equals(lastCollectedTable)) {
                highestBoardIndex = i;
                return;
            }
        }
    }

    public void show() {
        setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        // The slide and the fade run in parallel over 0.3 s.
        shopModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.sine));
        shopModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        shopModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.sine));
        shopModal.addAction(Actions.sequence(
                Actions.alpha(0, 0.3f, Interpolation.sine),
                new RunnableAction() {
                    public void run() {
                        // This resolves to the shop group's own setVisible, so the whole shop is
                        // hidden after the 0.3 s fade, not just the dialog.
                        setVisible(false);
                    }
                }));
    }
}
