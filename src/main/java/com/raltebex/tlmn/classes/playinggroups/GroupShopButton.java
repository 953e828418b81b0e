/*
 * Shows a shop button in the bottom-right corner only when a next board exists and the wallet can
 * pay for it, and opens the shop through the screen when it is tapped. The first time a given
 * board becomes affordable, it also plays a one-time reveal: the board appears at screen centre,
 * then flies into the button. Whether that reveal has played is stored per board index in settings
 * data and saved at once, so it is not repeated.
 */
package com.raltebex.tlmn.classes.playinggroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.data.SettingsData;
import com.raltebex.tlmn.platform.PlatformProxy;
import com.raltebex.tlmn.screens.PlayingScreen;

import core.ActorBackgroundOpacity;
import core.GUI;

public class GroupShopButton extends Group {
    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_ICON_SIZE);
    public Group groupContainer;
    public Group groupNewBoard;
    public Image btnShop;
    /**
     * Index of the last collected board; highestBoardIndex + 1 is the board the button advertises.
     */
    public int highestBoardIndex = 0;
    public Vector2 posCenter;
    public PlayingScreen screen;

    public GroupShopButton(PlayingScreen screen) {
        this.screen = screen;
        calculateHighestIndexCollectedBoard();
        // The first test keeps highestBoardIndex + 1 inside the board arrays. If it fails, or the
        // price is out of reach, init is skipped and the group stays empty. Example with six
        // boards: owning up to index 5 means no button.
        if (highestBoardIndex < Config.ARR_BOARDS.length - 1 && GameData.getInstance().userData.wallet >= Config.ARR_BOARDS_PRICE[highestBoardIndex + 1]) {
            init();
        }
    }

    public void init() {
        // Centre of the icon in the bottom-right corner, inset by Config.PADDING.y on both axes;
        // the reveal later flies to this point.
        posCenter = new Vector2(Config.WIDTH - Config.PADDING.y - Config.BTN_ICON_SIZE.x / 2, Config.PADDING.y + Config.BTN_ICON_SIZE.y / 2);
        groupContainer = new Group();
        btnShop = GUI.createImage(Assets.buttons.findRegion("btnShop"), Config.BTN_ICON_SIZE.x, Config.BTN_ICON_SIZE.y);
        Image dotAlertImage = GUI.createImage(Assets.prime.findRegion("dotAlert"), 20, 20);

        groupContainer.setPosition(posCenter.x, posCenter.y, Align.center);
        // The alert dot sits 25,25 from the icon's centre, toward its top-right.
        dotAlertImage.setPosition(25, 25, Align.center);
        btnShop.setPosition(0, 0, Align.center);
        Tweens.touch(groupContainer, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_openshop_end");
                screen.fireOpenShopEvent();
            }
        });

        addActor(groupContainer);
        groupContainer.addActor(btnShop);
        groupContainer.addActor(dotAlertImage);

        // The flag is set and saved right after the reveal starts, so later screens build the
        // button without replaying it.
        if (!GameData.getInstance().settingsData.isShowNotifyNewBoardAvailable[highestBoardIndex + 1]) {
            animationNewBoard();
            GameData.getInstance().settingsData.isShowNotifyNewBoardAvailable[highestBoardIndex + 1] = true;
            GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
        }
    }

    public void animationNewBoard() {
        // A near-opaque dim is sent to the back of this group, so it covers the game but stays
        // behind the board and the button.
        final ActorBackgroundOpacity backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.95f));
        addActor(backgroundOpacity);
        backgroundOpacity.toBack();
        groupNewBoard = new Group();
        Image boardImage = GUI.createImage(Assets.shop.findRegion(Config.ARR_BOARDS[highestBoardIndex + 1]), 270, 150);
        Image sunShine = GUI.createImage(Assets.prime.findRegion("sunshine"), 700, 700);
        groupNewBoard.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        boardImage.setPosition(0, 0, Align.center);
        sunShine.setPosition(0, 0, Align.center);
        sunShine.setOrigin(Align.center);
        // Turns 10 degrees every 0.1 s, a steady 100 degrees per second.
        sunShine.addAction(Actions.forever(Actions.rotateBy(10, 0.1f)));
        addActor(groupNewBoard);

        groupNewBoard.addActor(sunShine);
        groupNewBoard.addActor(boardImage);

        Assets.playEffectSound("dailyGiftSound", 0, 1);
        // The instant scale to 0 hides the group first. It then pops to 1.2 and settles at 1 over
        // 0.3 s, and holds for 1.5 s.
        groupNewBoard.addAction(Actions.sequence(
                Actions.scaleTo(0, 0),
                Actions.scaleTo(1.2f, 1.2f, 0.2f),
                Actions.scaleTo(1, 1, 0.1f),
                Actions.delay(1.5f),
                new RunnableAction() {
                    @Override
                    public void run() {
                        // The flight and the shrink start together: the move ends after 1 s and
                        // the shrink after 1.5 s. At that point the button pulses, and the dim
                        // fades over 0.1 s and removes itself.
                        actor.addAction(Actions.moveToAligned(posCenter.x, posCenter.y, Align.center, 1, Interpolation.circleIn));
                        actor.addAction(Actions.scaleTo(0, 0, 1.5f));
                        groupContainer.addAction(Actions.sequence(
                                Actions.delay(1.5f),
                                Actions.scaleTo(1.1f, 1.1f, 0.1f),
                                Actions.scaleTo(1, 1, 0.1f)
                        ));
                        backgroundOpacity.addAction(Actions.sequence(
                                Actions.delay(1.5f),
                                Actions.alpha(0, 0.1f),
                                new RunnableAction() {
                                    @Override
                                    public void run() {
                                        backgroundOpacity.remove();
                                    }
                                }
                        ));
                    }
                }));
    }

    /**
     * Takes the last collectedTable entry and matches it by name in Config.ARR_BOARDS, leaving 0
     * when there is no match.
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
}
