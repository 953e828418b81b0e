/*
 * Builds and runs the shop overlay where the player picks, buys and switches the table style used
 * in play. The constructor first finds the highest owned board. init then builds a dimmed
 * backdrop, a sliding modal holding a horizontally scrolling row of six board cards, and a hidden
 * yes/no purchase dialog. A card tap goes through chooseBoard, which switches to an owned board,
 * opens the purchase dialog, or asks the screen to show why it refused. Purchases update the
 * wallet and collected list in GameData, then rewire the cards in place by child index, so the
 * child order inside each card's container must stay as built.
 */
package com.raltebex.tlmn.classes.playinggroups;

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
import com.raltebex.tlmn.screens.PlayingScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

import java.util.ArrayList;

public class GroupShop extends Group {
    private final float scrollPanelHeight = 300;

    public Image background;
    public Image labelTitle;
    public Group btnClose;
    public ScrollPane scrollPaneBoards;
    public Table tableBoards;
    public Group shopModal;
    public ActorBackgroundOpacity backgroundOpacity;
    public Group buyingConfirmModal;
    public Group btnNo;
    public Group btnYes;
    /**
     * One highlight group reused for whichever board is next to buy; scene2d moves an actor out of
     * its old parent when it is added elsewhere, so at most one card shows it.
     */
    public Group groupBoardAvailableToBuy;
    /**
     * Cards in board order, so entry i shows Config.ARR_BOARDS[i]; buyBoard, useBoard and
     * checkNextBoardIsAvailableToBuy reach a card's contents through this list.
     */
    public ArrayList<Group> arrBoardItems;
    /**
     * A single marker for the board in use; useBoard moves it from card to card.
     */
    public Image currentTableFlag;
    public Vector2 posCenter;
    /**
     * Index in Config.ARR_BOARDS of the last collected board; only the board at highestBoardIndex
     * + 1 may be bought.
     */
    public Integer highestBoardIndex = 0;
    public PlayingScreen screen;

    public GroupShop(final PlayingScreen screen) {
        this.screen = screen;
        // Must run before init, because createBoardItem reads highestBoardIndex to choose each
        // unowned card's overlay.
        calculateHighestIndexCollectedBoard();
        init();
    }

    public void init() {
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        shopModal = new Group();
        background = GUI.createImage(Assets.dialog, 1280, 720);
        labelTitle = GUI.createImage(Assets.texts.findRegion(Util.getTextLocale("regionShop")), 245, 70);
        btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"), Assets.texts.findRegion(Util.getTextLocale("regionClose")), Config.BTN_SIZE.x, Config.BTN_SIZE.y, 134, 62);

        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        // The modal starts 300 units above centre; show slides it down and hide slides it back up.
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

        // The shop stays hidden until show is called.
        setVisible(false);
        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });
    }

    public void initScrollPaneBoards() {
        tableBoards = new Table();
        currentTableFlag = GUI.createImage(Assets.shop.findRegion("currentTable"), 40, 30);
        groupBoardAvailableToBuy = createGroupAvailableToBuy();
        arrBoardItems = new ArrayList<Group>();
        // Six cards are built, so Config.ARR_BOARDS and its price and multiplier arrays are read
        // at indices 0 to 5 here.
        int boardCount = 6;
        for (int i = 0; i < boardCount; i++) {
            Group boardItem = createBoardItem(i);
            arrBoardItems.add(boardItem);
            tableBoards.add(boardItem);
        }

        scrollPaneBoards = new ScrollPane(tableBoards);
        // Scrolling is horizontal only: the bar is forced on x, and overscroll bounces on x but
        // not on y.
        scrollPaneBoards.setForceScroll(true, false);
        scrollPaneBoards.setFlickScroll(true);
        scrollPaneBoards.setOverscroll(true, false);

        Table table = new Table();
        table.add(scrollPaneBoards);
        // The size is set before the centred position, so Align.center works from the final 1050
        // by 300 box and the row sits on the modal's centre.
        table.setSize(1050, scrollPanelHeight);
        table.setPosition(0, 0, Align.center);
        shopModal.addActor(table);
    }

    /**
     * Builds the pulsing highlight for the card that can be bought now; the border's alpha goes
     * from 0.3 to 1 and back every second, forever.
     */
    public Group createGroupAvailableToBuy() {
        Group group = new Group();
        Image imgOverlay = GUI.createImage(Assets.shop.findRegion("overlayUnlock"), 270, 150);
        Image borderOverlay = GUI.createImage(Assets.shop.findRegion("borderUnlock"), 290, 170);
        group.setPosition(0, 0, Align.center);
        imgOverlay.setPosition(0, 0, Align.center);
        borderOverlay.setPosition(0, 0, Align.center);
        group.addActor(imgOverlay);
        group.addActor(borderOverlay);
        borderOverlay.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.3f, 0.5f), Actions.alpha(1, 0.5f))));

        return group;
    }

    /**
     * Builds the card for one board: a top container with the board image and its state overlay,
     * and a lower group with the multiplier text. For an unowned board, the container's children
     * are image, overlay and price label, in that order. buyBoard and
     * checkNextBoardIsAvailableToBuy rely on that order when they remove children 1 and 2.
     */
    public Group createBoardItem(final int index) {
        Group boardItem = new Group();
        Group boardContainer = new Group();
        Group groupNotifyStyle = new Group();
        Image boardImage = GUI.createImage(Assets.shop.findRegion(Config.ARR_BOARDS[index]), 270, 150);
        boardItem.setPosition(index * 350, 150, Align.center);
        // Offsets 175,225 and 175,75 centre the two halves inside the 350 by 300 size that is set
        // at the end.
        boardContainer.setPosition(175, 225, Align.center);
        groupNotifyStyle.setPosition(175, 75, Align.center);
        boardItem.addActor(boardContainer);
        boardItem.addActor(groupNotifyStyle);

        boardImage.setPosition(0, 0, Align.center);
        boardContainer.addActor(boardImage);

        if (GameData.getInstance().userData.collectedTable.indexOf(Config.ARR_BOARDS[index]) == -1) {
            // Example: owning boards 0 and 1 gives highestBoardIndex 1. Only index 2 gets the
            // highlight, and only if the wallet covers its price; every other unowned card gets
            // the lock overlay.
            if (index == highestBoardIndex + 1 && GameData.getInstance().userData.wallet >= Config.ARR_BOARDS_PRICE[index]) {
                boardContainer.addActor(groupBoardAvailableToBuy);
            } else {
                Image boardLockOverlay = GUI.createImage(Assets.shop.findRegion("overlayLock"), 270, 150);
                boardLockOverlay.setPosition(0, 0, Align.center);

                boardContainer.addActor(boardLockOverlay);
            }

            Label labelPriceBoard = GUI.createLabel(Assets.fontNumber, Util.convertMoneyToShortString(Config.ARR_BOARDS_PRICE[index]), Color.WHITE);
            labelPriceBoard.setPosition(0, -45, Align.center);
            labelPriceBoard.setFontScale(0.7f);
            boardContainer.addActor(labelPriceBoard);
        } else {
            // Owned boards show no price, and only the one in use gets the flag.
            if (GameData.getInstance().userData.currentTable.equals(Config.ARR_BOARDS[index])) {
                currentTableFlag.setPosition(100, -45, Align.center);

                boardContainer.addActor(currentTableFlag);
            }
        }

        // The note about extra bet earnings appears only for boards with a positive multiplier.
        if (Config.ARR_BOARDS_MULTIPLE[index] > 0) {
            Label labelPercentMultipleEarn = GUI.createLabel(Assets.font, Config.ARR_BOARDS_MULTIPLE[index] + "%", new Color(0xFCCD1FFF));
            Label labelMultipleBetMoney = GUI.createLabel(Assets.font, Util.getTextLocale("multipleBetMoney"), Color.WHITE);
            labelMultipleBetMoney.setWrap(true);
            labelMultipleBetMoney.setWidth(270);
            labelPercentMultipleEarn.setPosition(0, 30, Align.center);
            labelMultipleBetMoney.setPosition(0, -30, Align.center);
            labelMultipleBetMoney.setFontScale(0.7f);
            groupNotifyStyle.addActor(labelPercentMultipleEarn);
            groupNotifyStyle.addActor(labelMultipleBetMoney);
        }

        Tweens.touch(boardContainer, new RunnableAction() {
            @Override
            public void run() {
                chooseBoard(index);
            }
        });
        // The Table lays the cards out by this size, one every 350 units.
        boardItem.setSize(350, 300);

        return boardItem;
    }

    public void initBuyingConfirmModal() {
        buyingConfirmModal = new Group();
        Image back = GUI.createImage(Assets.dialog, 800, 400);
        Image labelConfirm = GUI.createImage(Assets.texts.findRegion(Util.getTextLocale("regionConfirmBuy")), 608, 64);
        btnNo = GUI.createButton(Assets.buttons.findRegion("btnOrange"), Assets.texts.findRegion(Util.getTextLocale("regionNo")), Config.BTN_SIZE.x, Config.BTN_SIZE.y, 172, 62);
        btnYes = GUI.createButton(Assets.buttons.findRegion("btnGreen"), Assets.texts.findRegion(Util.getTextLocale("regionYes")), Config.BTN_SIZE.x, Config.BTN_SIZE.y, 74, 62);

        buyingConfirmModal.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        back.setPosition(0, 0, Align.center);
        labelConfirm.setPosition(0, 100, Align.center);
        btnNo.setPosition(-150, -100, Align.center);
        btnYes.setPosition(150, -100, Align.center);

        addActor(buyingConfirmModal);
        buyingConfirmModal.addActor(back);
        buyingConfirmModal.addActor(labelConfirm);
        buyingConfirmModal.addActor(btnNo);
        buyingConfirmModal.addActor(btnYes);

        buyingConfirmModal.setVisible(false);
        // Starts at scale 0, so the first showBuyingConfirmModal grows it from nothing.
        buyingConfirmModal.addAction(Actions.scaleTo(0, 0));

        Tweens.touch(btnNo, new RunnableAction() {
            @Override
            public void run() {
                buyingConfirmModal.addAction(Actions.scaleTo(0, 0, 0.2f, Interpolation.sine));
                buyingConfirmModal.addAction(Actions.sequence(Actions.alpha(0, 0.2f, Interpolation.sine), new RunnableAction() {
                    @Override
                    public void run() {
                        // actor is the action's own target, the confirm dialog, which is hidden
                        // after fading so it no longer takes touches.
                        actor.setVisible(false);
                    }
                }));
            }
        });
    }

    /**
     * Routes a card tap. An owned board is switched to unless it is already in use, in which case
     * nothing happens. For an unowned board, only the next board in order can open the purchase
     * dialog, and only if the wallet covers the price; otherwise the screen is told which rule
     * blocked it. Example with highestBoardIndex 1: tapping card 3 fires the previous-board event,
     * and tapping card 2 with too little money fires the not-enough-money event.
     */
    public void chooseBoard(final int index) {
        if (GameData.getInstance().userData.collectedTable.indexOf(Config.ARR_BOARDS[index]) != -1) {
            if (!GameData.getInstance().userData.currentTable.equals(Config.ARR_BOARDS[index])) {
                useBoard(index);
            }
        } else {
            if (index == highestBoardIndex + 1) {
                if (GameData.getInstance().userData.wallet >= Config.ARR_BOARDS_PRICE[index]) {
                    showBuyingConfirmModal(index);
                } else {
                    screen.fireNotEnoughMoneyToBuyBoardEvent();
                }
            } else {
                screen.fireRequireBuyPreviousBoardEvent();
            }
        }
    }

    public void showBuyingConfirmModal(final int boardIndex) {
        // Listeners from an earlier opening are dropped first, so a tap buys only the board this
        // dialog was opened for.
        btnYes.clearListeners();
        Tweens.touch(btnYes, new RunnableAction() {
            @Override
            public void run() {
                // One purchase per opening: a second tap while the dialog closes finds no handler.
                btnYes.clearListeners();
                buyBoard(boardIndex);
                buyingConfirmModal.addAction(Actions.scaleTo(0, 0, 0.2f, Interpolation.sine));
                buyingConfirmModal.addAction(Actions.sequence(Actions.alpha(0, 0.2f, Interpolation.sine), new RunnableAction() {
                    @Override
                    public void run() {
                        actor.setVisible(false);
                    }
                }));
            }
        });
        buyingConfirmModal.setVisible(true);
        buyingConfirmModal.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.sine));
        buyingConfirmModal.addAction(Actions.alpha(1, 0.2f, Interpolation.sine));
    }

    /**
     * Pays for the board, takes it, then makes it current. The order matters: the wallet is
     * charged and highestBoardIndex is set before checkNextBoardIsAvailableToBuy, so the next
     * card's check sees the new balance and index.
     */
    public void buyBoard(int index) {
        GameData.getInstance().userData.changeWallet(-Config.ARR_BOARDS_PRICE[index]);
        screen.fireUpdateUserWalletEvent();

        Group boardItem = arrBoardItems.get(index);
        Group boardContainer = (Group) boardItem.getChild(0);
        // Removes the price label (child 2) before the highlight (child 1), so the first removal
        // does not shift the index of the second; the image at 0 stays.
        boardContainer.getChild(2).remove();
        boardContainer.getChild(1).remove();

        GameData.getInstance().userData.addNewTable(Config.ARR_BOARDS[index]);

        highestBoardIndex = index;
        useBoard(index);
        checkNextBoardIsAvailableToBuy();
        PlayingData.isFirstGameAfterBuyNewBoard = true;
    }

    /**
     * If a next board exists and is affordable, swaps its lock overlay for the shared highlight.
     * The lock is child 1. After the swap the children are image, price and highlight, and toFront
     * on child 1 moves the price above the highlight. That gives image, highlight and price, the
     * order buyBoard later removes.
     */
    public void checkNextBoardIsAvailableToBuy() {
        if (highestBoardIndex + 1 < Config.ARR_BOARDS.length) {
            if (GameData.getInstance().userData.wallet >= Config.ARR_BOARDS_PRICE[highestBoardIndex + 1]) {
                Group boardItem = arrBoardItems.get(highestBoardIndex + 1);
                Group boardContainer = (Group) boardItem.getChild(0);
                boardContainer.getChild(1).remove();
                boardContainer.addActor(groupBoardAvailableToBuy);
                boardContainer.getChild(1).toFront();
            }
        }
    }

    /**
     * Saves the choice in user data and moves the single flag onto that card.
     */
    public void useBoard(int index) {
        GameData.getInstance().userData.changeTable(Config.ARR_BOARDS[index]);
        currentTableFlag.remove();
        Group boardItem = arrBoardItems.get(index);
        Group boardContainer = (Group) boardItem.getChild(0);
        boardContainer.addActor(currentTableFlag);
    }

    /**
     * Takes the last collectedTable entry as the highest board and finds its index; a name not in
     * Config.ARR_BOARDS leaves 0. The list must not be empty, since get(size - 1) throws on an
     * empty list.
     */
    public void calculateHighestIndexCollectedBoard() {
        highestBoardIndex = 0;
        String highestTable = GameData.getInstance().userData.collectedTable.get(GameData.getInstance().userData.collectedTable.size() - 1);
        for (int i = 0; i < Config.ARR_BOARDS.length; i++) {
            if (Config.ARR_BOARDS[i].equals(highestTable)) {
                highestBoardIndex = i;
                break;
            }
        }
    }

    /**
     * Fades the backdrop in and slides the modal from 300 above centre down to centre over 0.3 s.
     */
    public void show() {
        setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        shopModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.sine));
        shopModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        shopModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.sine));
        // The whole shop is hidden only after the fade ends, so the slide-out stays visible while
        // it plays.
        shopModal.addAction(Actions.sequence(Actions.alpha(0, 0.3f, Interpolation.sine), new RunnableAction() {
            @Override
            public void run() {
                setVisible(false);
            }
        }));
    }
}
