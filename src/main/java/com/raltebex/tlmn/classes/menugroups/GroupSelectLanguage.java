/*
 * Builds the language picker pop-up: a dimming backdrop and a sliding modal with a title image, a
 * close button and one button for each entry in the static language lists. Each language button
 * receives this group as its selector, and onOneItemSelected() clears the checked state of every
 * language button. show() slides the modal down to centre and fades it in. hide() reverses that,
 * and as soon as it is called it also reloads the language and sends the game to the home screen,
 * without waiting for the animation to end.
 */
package com.raltebex.tlmn.classes.menugroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.TienLenMienNam;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.screens.MenuScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

import java.util.ArrayList;
import java.util.Arrays;

public class GroupSelectLanguage extends Group implements IGroupLanguageSelector {

    /**
     * Parallel to listLanguageCode: entry i in each list describes the same language, and
     * initLanguageSelector reads both by the same index, so the two lists must keep equal length.
     */
    public static ArrayList<String> listLanguageName = new ArrayList<>(Arrays.asList("English", "Tiếng Việt"));
    public static ArrayList<String> listLanguageCode = new ArrayList<>(Arrays.asList("en", "vi"));

    public Runnable onCloseClicked = null;

    public MenuScreen screen;

    public ActorBackgroundOpacity backgroundOpacity;
    public Group notEnoughMoneyModal;
    public Image dialog;
    public Label labelMessage;
    public Image labelTitle;
    public Group btnClose;
    public Group container;
    /**
     * Runs at the end of hide's slide-out, just before the group turns invisible; init() sets it
     * to a no-op by default.
     */
    public Runnable callbackOnHided;
    public Group groupSelector;

    public GroupSelectLanguage() {
        init();
    }

    public GroupSelectLanguage(Runnable onCloseClicked) {
        this.onCloseClicked = onCloseClicked;
        init();
    }

    public void init() {
        // Stays hidden until show() is called.
        setVisible(false);

        notEnoughMoneyModal = new Group();

        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));

        labelTitle = GUI.createImage(Assets.texts.findRegion(Util.getTextLocale("regionSelectLanguage")), 400, 70);

        dialog = GUI.createImage(Assets.dialog, 1000, 700);

        btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"), Assets.texts.findRegion(Util.getTextLocale("regionClose")), Config.BTN_SIZE.x,
                Config.BTN_SIZE.y, 134, 62);

        // Set vị trí
        notEnoughMoneyModal.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        dialog.setPosition(0, 0, Align.center);
        // Places the button's first child so that its bottom edge sits 40 units above the dialog's
        // lower edge; labelTitle below mirrors this, with its top 40 units under the dialog's
        // upper edge.
        btnClose.setPosition(0, -dialog.getHeight() / 2 + btnClose.getChild(0).getHeight() / 2 + 40, Align.center);
        labelTitle.setPosition(0, dialog.getHeight() / 2 - labelTitle.getHeight() / 2 - 40, Align.center);


        addActor(backgroundOpacity);
        addActor(notEnoughMoneyModal);

        notEnoughMoneyModal.addActor(dialog);
        notEnoughMoneyModal.addActor(btnClose);
        notEnoughMoneyModal.addActor(labelTitle);

        container = new Group();
        container.setPosition(0, 0, Align.center);
        notEnoughMoneyModal.addActor(container);

        initLanguageSelector();

        // Close only calls hide() with an empty callback; the language reload and the return home
        // come from hide() itself.
        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide(new RunnableAction() {
                    @Override
                    public void run() {
                    }
                });
            }
        });

        callbackOnHided = new Runnable() {
            @Override
            public void run() {

            }
        };


    }

    void initLanguageSelector() {
        groupSelector = new Group();
        groupSelector.setPosition(0, 0, Align.center);
        container.addActor(groupSelector);

        int distance = 150;
        // Rows are spaced 150 apart around the middle index: with two languages center is 1, so
        // English lands at y 100 and Tiếng Việt at y -50.
        int center = listLanguageName.size() / 2;

        for (int i = 0; i < listLanguageName.size(); i++) {
            String languageName = listLanguageName.get(i);
            String languageCode = listLanguageCode.get(i);
            // Each button receives this group as its IGroupLanguageSelector, along with its
            // display name and language code.
            GroupBtnSelectLanguage languageSelector = new GroupBtnSelectLanguage(this, languageName, languageCode);
            languageSelector.setPosition(0, (center - i) * distance - 50, Align.center);
            groupSelector.addActor(languageSelector);
        }
    }

    public void show() {
        setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));

        notEnoughMoneyModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.sine));
        notEnoughMoneyModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    public void hide(RunnableAction run) {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));

        notEnoughMoneyModal.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        // The slide-out uses fastSlow while the fade uses sine; after 0.3 s the sequence runs
        // callbackOnHided and then hides the group.
        notEnoughMoneyModal.addAction(Actions.sequence(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.fastSlow), new RunnableAction() {
            @Override
            public void run() {
                callbackOnHided.run();
                setVisible(false);
            }
        }));



        // These run immediately when hide() is called, not after the slide-out, so the language
        // reload and the screen change start while the pop-up is still animating.
        Util.loadLanguage();
        TienLenMienNam.getInstance().goHomeScreen();
    }



    @Override
    public void onOneItemSelected() {
        // Casts every child of groupSelector, so only GroupBtnSelectLanguage actors may be added
        // to it; any other actor would throw ClassCastException.
        for (Actor item: groupSelector.getChildren()) {
            GroupBtnSelectLanguage languageBtn = (GroupBtnSelectLanguage)item;
            languageBtn.setUnChecked();
        }
    }
}
