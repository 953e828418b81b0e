/*
 * Builds a confirmation overlay that offers a doubled reward for watching a video. It holds a dark
 * full-screen backdrop, a prompt, an amount label and two buttons, all centred on this group's
 * origin. The constructor builds everything hidden and at zero alpha. show() makes the group
 * visible and fades the backdrop and x2RewardModal in; hide() fades them out and then detaches the
 * whole group from its parent. Because hide() removes the group, it must be added to a parent
 * again before another show() can display it.
 */
package com.raltebex.tlmn.classes.menugroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.screens.MenuScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

public class GroupConfirmViewVideoDiaLog extends Group {
    public Label labelMoney;
    public Vector2 posCenter;

    public ActorBackgroundOpacity backgroundOpacity;

    public Group groupContainer;
    public Group btnViewVideo;
    public Group btnClose;

    public Group x2RewardModal;

    public Double reward;
    public Double rewardMoney;

    public int factor;

    public MenuScreen screen;

    public final float WIDTH = 700f;
    public final float HEIGHT = 400f;

    public GroupConfirmViewVideoDiaLog() {
        init();
    }

    public void init() {
        // The backdrop is Config.WIDTH by Config.HEIGHT and, like every child here, is centred on
        // (0, 0), so the parent has to place this group at the screen centre for the backdrop to
        // cover the screen.
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.9f));
        x2RewardModal = new Group();

        x2RewardModal.setPosition(0, 0, Align.center);
        backgroundOpacity.setPosition(0, 0, Align.center);

        this.addActor(backgroundOpacity);
        this.addActor(x2RewardModal);

        // Instant alpha actions make both layers transparent so that show() can fade them up from
        // zero; with setVisible(false), nothing is drawn or touchable until show() runs.
        backgroundOpacity.addAction(Actions.alpha(0));
        x2RewardModal.addAction(Actions.alpha(0));
        this.setVisible(false);

        initGroupContainer();
    }

    public void initGroupContainer() {
        groupContainer = new Group();
        groupContainer.setPosition(0, 0, Align.center);
        this.addActor(groupContainer);

        Label labelConfirm = GUI.createLabel(Assets.font, Util.getTextLocale("confirmAdsX2"), Color.WHITE);
        labelConfirm.setPosition(0, 100, Align.center);
        groupContainer.addActor(labelConfirm);

        // Left empty here; the amount shown is whatever text is later set on this public label.
        labelMoney = GUI.createLabel(Assets.fontNumber, "", new Color(0xfccd1fff));
        labelMoney.setPosition(0, 0, Align.center);
        groupContainer.addActor(labelMoney);

        float btnWidth = 134, btnHeight = 62;
        btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"),
                Assets.texts.findRegion(Util.getTextLocale("regionClose")),
                Config.BTN_SIZE.x, Config.BTN_SIZE.y, btnWidth, btnHeight);
        // Both buttons sit at y = -130, with their centres BTN_SIZE.x/2 + 10 either side of x = 0,
        // which leaves a 20-unit gap when each button is BTN_SIZE.x wide.
        btnClose.setPosition(-Config.BTN_SIZE.x/2 - 10, -130, Align.center);


        btnViewVideo = GUI.createButton(Assets.buttons.findRegion("btnPurple"),
                Assets.texts.findRegion(Util.getTextLocale("regionViewVideo")),
                Config.BTN_SIZE.x, Config.BTN_SIZE.y, 190, 49);
        btnViewVideo.setPosition(Config.BTN_SIZE.x/2 + 10, -130,Align.center);


        groupContainer.addActor(btnClose);
        groupContainer.addActor(btnViewVideo);
    }

    public void show() {
        this.setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        x2RewardModal.addAction(Actions.moveToAligned(0, 0, Align.center, 0.3f, Interpolation.sine));
        x2RewardModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        x2RewardModal.addAction(Actions.moveToAligned(0, 300, Align.center, 0.3f, Interpolation.sine));
        // Removal runs only after the 0.3-second fade ends, while the slide and the backdrop fade
        // run alongside it; remove() detaches this whole group, not just the modal.
        x2RewardModal.addAction(Actions.sequence(Actions.alpha(0, 0.3f, Interpolation.sine), new RunnableAction() {
            @Override
            public void run() {
                setVisible(false);
                remove();
            }
        }));
    }
}
