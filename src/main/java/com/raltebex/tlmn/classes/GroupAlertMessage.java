/*
 * Shows a full-screen modal alert: a dimmed backdrop plus a dialog with two text lines and a close
 * button. init builds everything hidden and transparent, with the dialog parked 300 units above
 * centre. show fades the backdrop in and slides and fades the dialog to centre over 0.3 seconds.
 * hide plays the reverse and then makes the group invisible. The two texts can be replaced between
 * shows.
 */
package com.raltebex.tlmn.classes;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

public class GroupAlertMessage extends Group {

    public ScreenAdapter screen;

    public Label labelMessage, labelMessage2;
    public Group btnClose;
    public ActorBackgroundOpacity backgroundOpacity;
    public Group alertMessageModal;

    public Image dialog;

    public GroupAlertMessage(ScreenAdapter screen){
        this.screen = screen;

        init();
    }

    public void init() {
        // Black overlay with 0.8 alpha, covering Config.WIDTH by Config.HEIGHT.
        backgroundOpacity = new ActorBackgroundOpacity(0,0, Config.WIDTH, Config.HEIGHT, new Color(0,0,0,0.8f));
        alertMessageModal = new Group();
        dialog = GUI.createImage(Assets.dialog, 800, 400);

        labelMessage = GUI.createLabel(Assets.font, Util.getTextLocale("notEnoughMoney"), Color.WHITE);
        labelMessage2 = GUI.createLabel(Assets.font, Util.getTextLocale("chooseTableWithLowerBet"), Color.WHITE);
        btnClose = GUI.createButton(
                Assets.buttons.findRegion("btnOrange"),
                Assets.texts.findRegion(Util.getTextLocale("regionClose")),
                Config.BTN_SIZE.x, Config.BTN_SIZE.y,134,62
        );

        // This start point 300 units above centre is the same point hide returns to, so every show
        // slides the same distance down.
        alertMessageModal.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        // Children are placed relative to alertMessageModal's origin. With the dialog centred on
        // 0,0, the labels sit above its middle and the button below.
        dialog.setPosition(0, 0, Align.center);

        labelMessage.setPosition(0, 100, Align.center);
        labelMessage2.setPosition(0, 25, Align.center);
        btnClose.setPosition(0, -100, Align.center);

        this.addActor(backgroundOpacity);
        this.addActor(alertMessageModal);
        alertMessageModal.addActor(dialog);
        alertMessageModal.addActor(labelMessage);
        alertMessageModal.addActor(labelMessage2);
        alertMessageModal.addActor(btnClose);

        // Actions.alpha without a duration sets alpha at once, so the first show fades in from
        // fully transparent.
        backgroundOpacity.addAction(Actions.alpha(0));
        alertMessageModal.addAction(Actions.alpha(0));
        this.setVisible(false);

        // Tapping the close button runs hide.
        Tweens.touch(btnClose, new RunnableAction(){
            @Override
            public void run() {
                hide();
            }
        });
    }

    public void show() {
        // Made visible before the fades start so the animation can be seen.
        this.setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        // Move and fade are separate actions, so they run at the same time.
        alertMessageModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.sine));
        alertMessageModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        alertMessageModal.addAction(
            Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.sine));
        // The sequence hides the whole group only after the 0.3-second fade has finished, so the
        // fade-out stays visible. The backdrop fade runs alongside it with the same length.
        alertMessageModal.addAction(Actions.sequence(
            Actions.alpha(0, 0.3f, Interpolation.sine), new RunnableAction(){
            public void run(){
                GroupAlertMessage.this.setVisible(false);
            }
        }));
    }

    public void updateLabelMessage(String message) {
        // Replaces the first text line; calling it before show changes the message for the next
        // display.
        labelMessage.setText(message);
    }

    public void updateLabelMessage2(String message) {
        labelMessage2.setText(message);
    }
}
