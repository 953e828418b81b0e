/*
 * Builds a dimmed full-screen overlay with a quit-confirmation dialog and animates it in and out
 * of view. The constructor assembles everything hidden and transparent, with the dialog parked 300
 * units above screen centre; show() fades the overlay in and slides the dialog down to centre, and
 * hide() reverses both before making the group invisible. The continue button calls hide(), while
 * the quit button hands control to the owning PlayingScreen through fireQuitGameEvent().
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
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.data.PlayingData;
import com.raltebex.tlmn.screens.PlayingScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

public class GroupBackToMenu extends Group {
    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_ICON_SIZE);
    public final float WIDTH = 1000,
                        HEIGHT = 500;
    /**
     * Full-screen black layer at 0.8 alpha; its own actor alpha is what show() and hide() animate.
     */
    public ActorBackgroundOpacity backgroundOpacity;
    public PlayingScreen screen;
    /**
     * Container whose origin the dialog parts are centred on, so moving or fading it moves or
     * fades the whole dialog at once.
     */
    public Group backToMenuModal,
                    btnContinuePlay,
                    btnQuit;
    public Vector2 posCenter;


    public GroupBackToMenu(PlayingScreen screen) {
        this.screen = screen;

        init();
    }

    /**
     * Called once from the constructor; calling it again would add a second overlay and a second
     * set of button handlers to this group.
     */
    public void init() {
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        backToMenuModal = new Group();

        Image dialog = GUI.createImage(Assets.dialog, WIDTH, HEIGHT);
        Image titleDialog = GUI.createImage(Assets.texts.findRegion(Util.getTextLocale("regionQuitAlert")), 736, 64);

        // The loss text is formatted once here as twice PlayingData.betMoney, so a bet of 100
        // reads "-" plus the formatted 200, and later bet changes do not update it.
        Label moneyLossLabel = GUI.createLabel(
                Assets.fontNumber,
                String.format("-%s", Util.convertMoneyToString(PlayingData.betMoney * 2.0)),
                new Color(0xfccd1fff)
        );

        btnContinuePlay = GUI.createButton(
                Assets.buttons.findRegion("btnGreen"),
                Assets.texts.findRegion(Util.getTextLocale("regionContinue")),
                Config.BTN_SIZE.x, Config.BTN_SIZE.y, 176, 66
        );

        btnQuit = GUI.createButton(
                Assets.buttons.findRegion("btnOrange"),
                Assets.texts.findRegion(Util.getTextLocale("regionExit")),
                Config.BTN_SIZE.x, Config.BTN_SIZE.y, 146, 61
        );

        // Start point sits 300 units above centre so show() can slide the dialog down into place.
        backToMenuModal.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);

        dialog.setPosition(0, 0, Align.center);
        titleDialog.setPosition(0, 150, Align.center);
        moneyLossLabel.setPosition(0, 0, Align.center);
        moneyLossLabel.setAlignment(Align.center);
        // Continue sits 150 units right of the dialog centre and quit 150 units left, both 150
        // units below it.
        btnContinuePlay.setPosition(150, -150, Align.center);
        btnQuit.setPosition(-150, -150, Align.center);

        addActor(backgroundOpacity);
        addActor(backToMenuModal);
        backToMenuModal.addActor(dialog);
        backToMenuModal.addActor(titleDialog);
        backToMenuModal.addActor(moneyLossLabel);
        backToMenuModal.addActor(btnContinuePlay);
        backToMenuModal.addActor(btnQuit);

        // Instant alpha actions make both layers start fully transparent, so the first show()
        // fades in from zero.
        backgroundOpacity.addAction(Actions.alpha(0));
        backToMenuModal.addAction(Actions.alpha(0));
        setVisible(false);

        // Event;
        Tweens.touch(btnContinuePlay, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });

        Tweens.touch(btnQuit, new RunnableAction() {
            @Override
            public void run() {
                screen.fireQuitGameEvent();
            }
        });
    }

    /**
     * Visibility is set first so the fade and slide are drawn as they run.
     */
    public void show() {
        setVisible(true);

        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        backToMenuModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.sine));
        backToMenuModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    /**
     * Visibility is cleared only at the end of the dialog's fade sequence, so the dialog stays
     * visible while sliding away.
     */
    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        backToMenuModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.sine));
        backToMenuModal.addAction(Actions.sequence(Actions.alpha(0, 0.3f, Interpolation.sine), new RunnableAction() {
            @Override
            public void run() {
                setVisible(false);
            }
        }));
    }
}
