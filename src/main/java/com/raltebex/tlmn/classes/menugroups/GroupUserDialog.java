/*
 * Builds a modal profile panel for the menu screen that shows the player's avatar, name, level,
 * wallet and game statistics, all read from GameData's user data at construction. A full-screen
 * dimming layer and a content group holding every widget are stacked inside this group. The
 * widgets are laid out relative to the content group's origin, and that origin is placed at screen
 * center. show() and hide() fade the dim layer and slide the content between center and 300 units
 * higher, toggling visibility. Only the wallet is refreshed on show; the avatar and name change
 * only through their update methods.
 */
package com.raltebex.tlmn.classes.menugroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.screens.MenuScreen;

import core.ActorBackgroundOpacity;
import core.Util;

import java.text.DecimalFormat;

import static com.badlogic.gdx.math.Interpolation.sine;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.raltebex.tlmn.Assets.buttons;
import static com.raltebex.tlmn.Assets.dialog;
import static com.raltebex.tlmn.Assets.font;
import static com.raltebex.tlmn.Assets.fontNumber;
import static com.raltebex.tlmn.Assets.prime;
import static com.raltebex.tlmn.Assets.texts;
import static com.raltebex.tlmn.Config.BTN_SIZE;
import static com.raltebex.tlmn.Config.CENTER;
import static com.raltebex.tlmn.Config.COLOR_YELLOW;
import static com.raltebex.tlmn.Config.HEIGHT;
import static com.raltebex.tlmn.Config.WIDTH;
import static core.GUI.createButton;
import static core.GUI.createImage;
import static core.GUI.createLabel;
import static core.Util.getTextLocale;

public class GroupUserDialog extends Group {
    public ActorBackgroundOpacity backgroundOpacity;
    /**
     * Holds every dialog widget and is the part that slides and fades, while backgroundOpacity
     * only fades.
     */
    public Group userDialogModal;
    public Image background;
    public Image labelTitle;
    public Group groupAvatar;
    public Image avatar;
    public Image avatarBorder;
    public Label labelName;
    public Label labelLevel;
    public Image btnChangeUserInformation;
    public Label labelWallet;
    public Label labelGamePlayed;
    public Label labelGameWon;
    public Label labelWinRate;
    public Label labelWinRateValue;
    public Label labelGameWonValue;
    public Label labelGamePlayedValue;
    public Group btnClose;
    public Vector2 posCenter;

    /**
     * Receives the request to open the change-information panel; this dialog does not open it
     * itself.
     */
    public MenuScreen screen;

    public GroupUserDialog(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        // "#.#" keeps at most one decimal place and drops a trailing zero, so 35.0 prints as "35"
        // and 33.333 as "33.3".
        DecimalFormat df = new DecimalFormat("#.#");
        // Zero games played yields 0 instead of the NaN that 0f/0 would give. The won count is
        // cast to float first so the division is not integer division: 7 won of 20 gives 7/20*100
        // = 35.0, where int division would give 0.
        final float winRate = GameData.getInstance().userData.gamePlayed.intValue() == 0 ? 0f
                : ((float) GameData.getInstance().userData.gameWon.intValue())
                / GameData.getInstance().userData.gamePlayed.intValue() * 100f;

        posCenter = new Vector2(CENTER);
        // Covers the whole WIDTH by HEIGHT area in 80% opaque black behind the dialog.
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, WIDTH, HEIGHT, new Color(0, 0, 0, 0.8f));
        userDialogModal = new Group();

        // The 1280 by 800 panel is centered on the modal's origin, so the offsets used below, from
        // -465 to 300, fall inside it.
        background = createImage(dialog, 1280, 800);
        labelTitle = createImage(texts.findRegion(getTextLocale("regionUserInformation")), 820, 90);
        groupAvatar = new Group();
        // The avatar region is named by the avatarID turned into a string, the same lookup
        // updateUserAvatar repeats.
        avatar = createImage(Assets.avatar.findRegion(String.valueOf(GameData.getInstance().userData.avatarID)), 124, 124);
        avatarBorder = createImage(prime.findRegion("avatarBorder"), 130, 130);
        labelName = createLabel(font, GameData.getInstance().userData.name, Color.WHITE);
        labelLevel = createLabel(font, String.format("Lv. %s", GameData.getInstance().userData.level), Color.WHITE);
        labelWallet = createLabel(fontNumber, String.format("$%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet.doubleValue())), COLOR_YELLOW);
        labelGamePlayed = createLabel(font, getTextLocale("numberOfGames"), Color.WHITE);
        labelGameWon = createLabel(font, getTextLocale("win"), Color.WHITE);
        labelWinRate = createLabel(font, getTextLocale("winRate"), Color.WHITE);
        labelGamePlayedValue = createLabel(font, String.valueOf(GameData.getInstance().userData.gamePlayed), COLOR_YELLOW);
        labelGameWonValue = createLabel(font, String.valueOf(GameData.getInstance().userData.gameWon), COLOR_YELLOW);
        labelWinRateValue = createLabel(font, String.format("%s%%", df.format(winRate)), COLOR_YELLOW);
        btnChangeUserInformation = createImage(buttons.findRegion(getTextLocale("regionBtnChangeUserInformation")), 130, 35);
        btnClose = createButton(buttons.findRegion("btnOrange"), texts.findRegion(getTextLocale("regionClose")), BTN_SIZE.x, BTN_SIZE.y, 134, 62);

        // The modal starts 300 above center, the same spot hide() returns it to, so the first
        // show() slides it down exactly as later ones do.
        userDialogModal.setPosition(CENTER.x, CENTER.y + 300, Align.center);
        backgroundOpacity.setPosition(CENTER.x, CENTER.y, Align.center);
        background.setPosition(0, 0, Align.center);
        labelTitle.setPosition(0, 300, Align.center);
        // The avatar and its border, 6 pixels larger, are both centered on groupAvatar, so moving
        // the group moves the pair together.
        groupAvatar.setPosition(-400, 120, Align.center);
        avatar.setPosition(0, 0, Align.center);
        avatarBorder.setPosition(0, 0, Align.center);
        // Headings form a left-aligned column at x -465 with values in a second column at -100,
        // one row every 50 units from -70 down; name and level sit at -315 beside the avatar.
        labelName.setPosition(-315, 165, Align.left);
        labelName.setAlignment(Align.left);
        labelLevel.setPosition(-315, 120, Align.left);
        labelLevel.setFontScale(0.6f);
        labelLevel.setAlignment(Align.left);
        btnChangeUserInformation.setPosition(-250, 75, Align.center);
        labelWallet.setPosition(-465, 0, Align.left);
        labelWallet.setAlignment(Align.left);
        labelGamePlayed.setPosition(-465, -70, Align.left);
        labelGamePlayed.setFontScale(0.8f);
        labelGamePlayed.setAlignment(Align.left);
        labelGameWon.setPosition(-465, -120, Align.left);
        labelGameWon.setFontScale(0.8f);
        labelGameWon.setAlignment(Align.left);
        labelWinRate.setPosition(-465, -170, Align.left);
        labelWinRate.setFontScale(0.8f);
        labelWinRate.setAlignment(Align.left);
        labelGamePlayedValue.setPosition(-100, -70, Align.left);
        labelGamePlayedValue.setFontScale(0.8f);
        labelGamePlayedValue.setAlignment(Align.left);
        labelGameWonValue.setPosition(-100, -120, Align.left);
        labelGameWonValue.setFontScale(0.8f);
        labelGameWonValue.setAlignment(Align.left);
        labelWinRateValue.setPosition(-100, -170, Align.left);
        labelWinRateValue.setFontScale(0.8f);
        labelWinRateValue.setAlignment(Align.left);
        btnClose.setPosition(0, -300, Align.center);

        // Add order sets draw order: the dim layer comes first so the modal draws over it, the
        // background is the modal's first child so widgets draw on it, and the border is added
        // after the avatar so it draws on top.
        addActor(backgroundOpacity);
        addActor(userDialogModal);
        userDialogModal.addActor(background);
        userDialogModal.addActor(labelTitle);
        userDialogModal.addActor(groupAvatar);
        userDialogModal.addActor(labelName);
        userDialogModal.addActor(labelLevel);
        userDialogModal.addActor(btnChangeUserInformation);
        userDialogModal.addActor(labelWallet);
        userDialogModal.addActor(labelGamePlayed);
        userDialogModal.addActor(labelGameWon);
        userDialogModal.addActor(labelWinRate);
        userDialogModal.addActor(labelGamePlayedValue);
        userDialogModal.addActor(labelGameWonValue);
        userDialogModal.addActor(labelWinRateValue);
        userDialogModal.addActor(btnClose);
        groupAvatar.addActor(avatar);
        groupAvatar.addActor(avatarBorder);
        // Start fully transparent and invisible so show() has a state to fade in from.
        backgroundOpacity.addAction(alpha(0));
        userDialogModal.addAction(alpha(0));
        setVisible(false);

        // Closing runs hide(), while the other button only forwards to the screen and leaves this
        // dialog open.
        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });
        Tweens.touch(btnChangeUserInformation, new RunnableAction() {
            @Override
            public void run() {
                screen.fireOpenGroupChangeUserInformationEvent();
            }
        });
    }

    /**
     * Builds a fresh drawable from the current avatarID. Call this after that ID changes, because
     * show() does not refresh the avatar.
     */
    public void updateUserAvatar() {
        avatar.setDrawable(new SpriteDrawable(new Sprite(Assets.avatar.findRegion(String.valueOf(GameData.getInstance().userData.avatarID)))));
    }

    /**
     * Call this after the name changes, because show() does not refresh it.
     */
    public void updateUserName() {
        labelName.setText(GameData.getInstance().userData.name);
    }

    /**
     * Uses the same format as init: a dollar sign before Util's money text.
     */
    public void updateLabelWallet() {
        labelWallet.setText(String.format("$%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet.doubleValue())));
    }

    /**
     * The wallet is refreshed before the dialog becomes visible, so a balance changed while it was
     * hidden shows correctly. The three 0.3 s sine actions then run at once, fading both layers in
     * while sliding the modal to center.
     */
    public void show() {
        this.updateLabelWallet();
        setVisible(true);
        backgroundOpacity.addAction(alpha(1, 0.3f, sine));
        userDialogModal.addAction(moveToAligned(CENTER.x, CENTER.y, Align.center, 0.3f, sine));
        userDialogModal.addAction(alpha(1, 0.3f, sine));
    }

    public void hide() {
        backgroundOpacity.addAction(alpha(0, 0.3f, sine));
        userDialogModal.addAction(moveToAligned(CENTER.x, CENTER.y + 300, Align.center, 0.3f, sine));
        // Visibility goes off only after the 0.3 s fade ends inside the sequence; turning it off
        // at once would cut the slide and fade short.
        userDialogModal.addAction(sequence(alpha(0, 0.3f, sine), new RunnableAction() {
            @Override
            public void run() {
                setVisible(false);
            }
        }));
    }
}
