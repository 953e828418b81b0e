/*
 * Draws the menu's user bar: avatar, name, a level bar filled by progress, and a wallet box. All
 * values are read from GameData once in init. The update methods refresh single parts after the
 * data changes, and tapping the avatar asks the screen to open the user dialog. updateLabelWallet
 * also pushes the wallet to the leaderboard service before redrawing it.
 */
package com.raltebex.tlmn.classes.menugroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.data.LevelManager;
import com.raltebex.tlmn.screens.MenuScreen;

import core.GUI;
import core.Util;
import core.sdk.LeaderboardService;

public class GroupUser extends Group {
    /* SCREEN */
    public MenuScreen screen;

    /* COMPONENTS */
    public Group groupAvatar;
    public Image avatar;
    public Image avatarBorder;

    public Label labelName;

    public Group groupLevel;
    public Image levelContainer;
    public Image levelProgress;
    public Label labelLevel;

    public Group groupWalletBox;
    public Image walletBox;
    public Image coin;
    public Group groupWallet;
    public Label labelWallet;

    /* DATA */
    public Vector2 posCenter;
    /**
     * The Vector2 copy constructor gives this group its own copy, so changing it does not alter
     * Config.BTN_ICON_SIZE.
     */
    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_ICON_SIZE);
    public final float WIDTH = 450;
    public final float HEIGHT = 700;

    /* METHODS */
    public GroupUser(MenuScreen screen) {
        this.screen = screen;

        init();
    }

    public void init() {
        groupAvatar = new Group();
        avatar = GUI.createImage(Assets.avatar.findRegion(String.valueOf(GameData.getInstance().userData.avatarID)), 104, 104);
        avatarBorder = GUI.createImage(Assets.prime.findRegion("avatarBorder"), 110, 110);

        labelName = GUI.createLabel(Assets.font, GameData.getInstance().userData.name, Color.WHITE);

        // Applied below as a horizontal scale on the 95 px fill image; a value of 0.5 draws 47.5
        // px of it.
        float progress = LevelManager.getProgressOfCurrentLevel(GameData.getInstance().userData.level, GameData.getInstance().userData.levelScore) ;

        groupLevel = new Group();
        levelContainer = GUI.createImage(Assets.level.findRegion("containerShort"), 95, 35);
        levelProgress = GUI.createImage(Assets.level.findRegion("progressShort"), 95, 33);

        labelLevel = GUI.createLabel(Assets.font, String.format("Lv. %s", GameData.getInstance().userData.level), Color.WHITE);

        groupWalletBox = new Group();
        walletBox = GUI.createImage(Assets.prime.findRegion("walletBox"), 460, 70);
        coin = GUI.createImage(Assets.prime.findRegion("coin"), 50, 50);
        groupWallet = new Group();
        labelWallet = GUI.createLabel(Assets.fontNumber, Util.convertMoneyToString(GameData.getInstance().userData.wallet.doubleValue()), Config.COLOR_YELLOW);

        groupAvatar.setPosition(Config.PADDING.x + 55, Config.PADDING.y + 35, Align.center);
        avatar.setPosition(0, 0, Align.center);
        avatarBorder.setPosition(0, 0, Align.center);
        // Left-aligned at the same x as the level bar, so long names grow to the right instead of
        // spreading both ways.
        labelName.setPosition(Config.PADDING.x + 130, Config.PADDING.y + 60, Align.left);
        labelName.setAlignment(Align.left);

        groupLevel.setPosition(Config.PADDING.x + 130, Config.PADDING.y + 10, Align.left);

        levelProgress.setPosition(0, 0, Align.left);
        levelProgress.setScale(progress, 1);
        // Left origin makes the fill shrink toward the bar's left end, not toward its middle.
        levelProgress.setOrigin(Align.left);

        levelContainer.setPosition(0, 0, Align.left);

        // Sits near the middle of the 95 px level bar, scaled down to fit its 35 px height.
        labelLevel.setPosition(45, 0, Align.center);
        labelLevel.setFontScale(0.6f);

        groupWalletBox.setPosition(Config.CENTER.x + 100, Config.PADDING.y + 5, Align.center);
        walletBox.setPosition(0, 0, Align.center);
        coin.setPosition(-200, 0, Align.center);
        // The label is centred on groupWallet's origin, so scaling groupWallet in
        // updateLabelWallet grows the amount from its centre.
        groupWallet.setPosition(30, 0, Align.center);
        labelWallet.setPosition(0, 0, Align.center);

        addActor(groupAvatar);
        addActor(labelName);
        addActor(groupWalletBox);
        addActor(groupLevel);

        // The border is added first so the 104 px avatar is drawn over the 110 px border, leaving
        // a 3 px ring visible.
        groupAvatar.addActor(avatarBorder);
        groupAvatar.addActor(avatar);

        // The fill goes beneath the container frame, and the level text goes on top of both.
        groupLevel.addActor(levelProgress);
        groupLevel.addActor(levelContainer);
        groupLevel.addActor(labelLevel);

        groupWalletBox.addActor(walletBox);
        groupWalletBox.addActor(coin);
        groupWalletBox.addActor(groupWallet);

        groupWallet.addActor(labelWallet);

        Tweens.touch(groupAvatar, new RunnableAction() {
            public void run() {
                screen.fireOpenGroupUserDialogEvent();
            }
        });
    }

    public void updateUserAvatar() {
        // Looks up the avatar region again by the current avatarID, the same way init does.
        avatar.setDrawable(new SpriteDrawable(
                    new Sprite(Assets.avatar.findRegion(String.valueOf(GameData.getInstance().userData.avatarID)))));
    }

    public void updateUserName() { labelName.setText(GameData.getInstance().userData.name); }

    public void updateLabelWallet() {
        // Sends the new balance to the leaderboard before the label changes.
        LeaderboardService.getInstance().updateCurrentUserScore(GameData.getInstance().userData.wallet);
        labelWallet.setText(Util.convertMoneyToString(GameData.getInstance().userData.wallet.doubleValue()));
        // A 0.2 s pulse in total: 0.1 s up to 1.2× and 0.1 s back to 1×.
        groupWallet.addAction(Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f, 0.1f),
                Actions.scaleTo(1f, 1f, 0.1f)
        ));
    }
}
