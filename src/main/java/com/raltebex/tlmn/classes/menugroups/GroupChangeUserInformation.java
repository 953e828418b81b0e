/*
 * A modal for editing the player's name and avatar, built faded out, invisible and parked 300
 * units above centre. show fades in the dark backdrop and slides the panel to centre, and hide
 * reverses that and only sets the group invisible once the fade ends. The close button saves a
 * non-empty name from the text field to user data and tells the menu screen. Each of the 24 avatar
 * tiles goes through updateUserAvatar, which saves the new avatar and moves a shared highlight
 * border onto it.
 */
package com.raltebex.tlmn.classes.menugroups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.screens.MenuScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

public class GroupChangeUserInformation extends Group {
    public Image background;
    public Vector2 posCenter;
    public ActorBackgroundOpacity backgroundOpacity;
    public Group changeUserInformationModal;
    public Group groupListAvatar;
    public MenuScreen screen;
    public Group btnClose;
    public Label labelName;
    public Image labelTitle;
    public TextField textFieldUserName;
    public Image selectedAvatarBorder;

    /**
     * This is the panel size for the dialog image, kept apart from Config's screen size, which the
     * backdrop uses.
     */
    public final float WIDTH = 1280;
    public final float HEIGHT = 720;

    public GroupChangeUserInformation(MenuScreen _screen) {
        screen = _screen;
        init();
    }

    public void init() {
        posCenter = new Vector2(Config.CENTER);

        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        changeUserInformationModal = new Group();
        // The background is 80 taller than HEIGHT, giving 1280 by 800, so the title at y 300 and
        // the close button at y -300 fall inside it.
        background = GUI.createImage(Assets.dialog, WIDTH, HEIGHT + 80);
        labelTitle = GUI.createImage(Assets.texts.findRegion(Util.getTextLocale("regionUserInformation")), 820, 90);
        labelName = GUI.createLabel(Assets.font, Util.getTextLocale("username"), Color.WHITE);
        btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"), Assets.texts.findRegion(Util.getTextLocale("regionClose")), Config.BTN_SIZE.x, Config.BTN_SIZE.y, 134, 62);

        // Starting 300 above centre is the hidden spot that hide returns to and that show animates
        // from.
        changeUserInformationModal.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        background.setPosition(0, 0, Align.center);
        labelTitle.setPosition(0, 300, Align.center);
        labelName.setPosition(-465, 170, Align.left);
        labelName.setFontScale(0.8f);
        labelName.setAlignment(Align.left);
        btnClose.setPosition(0, -300, Align.center);

        addActor(backgroundOpacity);
        addActor(changeUserInformationModal);
        changeUserInformationModal.addActor(background);
        changeUserInformationModal.addActor(labelTitle);
        changeUserInformationModal.addActor(labelName);
        changeUserInformationModal.addActor(btnClose);

        initTextFieldUserName();
        initListAvatar();

        // Setting alpha 0 along with making the group invisible means the first show fades in from
        // fully transparent.
        backgroundOpacity.addAction(Actions.alpha(0));
        changeUserInformationModal.addAction(Actions.alpha(0));
        setVisible(false);

        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide();
                // hide only queues 0.3 s actions, so the save below happens at once; an empty
                // field is not saved and is refilled with the stored name instead.
                if (textFieldUserName.getText().length() > 0) {
                    GameData.getInstance().userData.updateName(textFieldUserName.getText());
                    screen.fireUpdateUserNameEvent();
                } else {
                    textFieldUserName.setText(GameData.getInstance().userData.name);
                }
            }
        });
    }

    public void initTextFieldUserName() {
        // This scales the skin's default font data, which every widget drawing with that font
        // shares, not just this field.
        Assets.skin.getFont("default-font").getData().setScale(0.8f, 0.8f);
        textFieldUserName = new TextField(GameData.getInstance().userData.name, Assets.skin);
        textFieldUserName.setPosition(-200, 170, Align.left);
        textFieldUserName.setSize(150, 50);
        textFieldUserName.setMaxLength(10);
        // This replaces the on-screen keyboard with the platform's text input dialog, titled with
        // the localized username text and prefilled with the current name; the visible flag is not
        // used.
        textFieldUserName.setOnscreenKeyboard(new TextField.OnscreenKeyboard() {
            @Override
            public void show(boolean visible) {

                Input.TextInputListener listener = new Input.TextInputListener() {

                    @Override
                    public void input(String text) {
                        // The dialog's result only replaces the field text, and saving still waits
                        // for the close button.
                        textFieldUserName.setText(text);
                    }

                    @Override
                    public void canceled() {
                        System.out.println("Aborted");
                    }
                };

                Gdx.input.getTextInput(listener, Util.getTextLocale("username"), textFieldUserName.getText(), "");
            }
        });
        changeUserInformationModal.addActor(textFieldUserName);
    }



    public void initListAvatar() {
        groupListAvatar = new Group();

        selectedAvatarBorder = GUI.createImage(Assets.prime.findRegion("avatarBorder"), 90, 90);
        for (int i = 1; i <= 24; ++i) {
            final Group g = new Group();
            Image btnAvatarBorder = GUI.createImage(Assets.prime.findRegion("avatarBorder"), 90, 90);
            Image imgAvatar = GUI.createImage(Assets.avatar.findRegion(String.valueOf(i)), 86, 86);

            int idx = i - 1;
            // Position comes from the id: avatar 10 gives idx 9, x = 1*120 - 420 = -300 and y = 50
            // - 0*100 = 50; updateUserAvatar repeats this formula so the border lands on the same
            // spot.
            float x = (idx % 8) * 120 - 420;
            float y = 50 - (idx % 3) * 100;

            g.setPosition(x, y, Align.center);
            imgAvatar.setPosition(0, 0, Align.center);
            btnAvatarBorder.setPosition(0, 0, Align.center);
            // The border is added after the avatar, so it draws on top, tinted dark grey for the
            // tiles.
            btnAvatarBorder.setColor(new Color(0x333333ff));

            groupListAvatar.addActor(g);
            g.addActor(imgAvatar);
            g.addActor(btnAvatarBorder);

            // This places the highlight on the current avatar, and if no id from 1 to 24 matches,
            // it keeps its default position.
            if (i == GameData.getInstance().userData.avatarID) {
                selectedAvatarBorder.setPosition(x, y, Align.center);
            }

            // i is copied into a final local so the touch handler keeps this tile's id.
            final int avatarId = i;

            Tweens.touch(g, new RunnableAction() {
                @Override
                public void run() {
                    if (avatarId != GameData.getInstance().userData.avatarID)
                        updateUserAvatar(avatarId);
                }
            });
        }
        groupListAvatar.setPosition(0, 0, Align.center);
        changeUserInformationModal.addActor(groupListAvatar);
        // It is added last so the highlight border draws above every tile.
        groupListAvatar.addActor(selectedAvatarBorder);
    }

    /**
     * Saves the avatar, moves the highlight using the same formula as initListAvatar, then
     * notifies the menu screen.
     */
    public void updateUserAvatar(int _avatarID) {
        GameData.getInstance().userData.updateAvatar(_avatarID);

        int idx = _avatarID - 1;
        float x = (idx % 8) * 120 - 420;
        float y = 50 - (idx % 3) * 100;

        selectedAvatarBorder.setPosition(x, y, Align.center);
        screen.fireUpdateUserAvatarEvent();
    }

    public void show() {
        setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        changeUserInformationModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.sine));
        changeUserInformationModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        changeUserInformationModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.sine));

        // setVisible(false) waits for the alpha fade to finish, so the panel is seen fading out
        // before it stops drawing.
        changeUserInformationModal.addAction(Actions.sequence(Actions.alpha(0, 0.3f, Interpolation.sine), new RunnableAction() {
            @Override
            public void run() {
                setVisible(false);
            }
        }));
    }
}
