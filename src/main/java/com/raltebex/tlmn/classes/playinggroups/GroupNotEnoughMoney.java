/*
 * Shows a modal offering money when the player runs short. Closing it credits Config.MONEY_GIVEN,
 * while the video button credits Config.MONEY_FOR_ADS after a rewarded ad succeeds and
 * Config.MONEY_GIVEN if it fails. Every path goes through hide with a callback, so the wallet
 * change and screen.fireUpdateUserWalletEvent run only after the 0.3 s fade-out. show slides the
 * panel from 300 units above the screen centre down to it while fading in.
 */
package com.raltebex.tlmn.classes.playinggroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.platform.PlatformProxy;
import com.raltebex.tlmn.screens.PlayingScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

public class GroupNotEnoughMoney extends Group {

    public PlayingScreen screen;
    public ActorBackgroundOpacity backgroundOpacity;
    public Group notEnoughMoneyModal;
    public Image dialog;
    public Label labelMessage, labelMessage2, labelMoney;
    public Group btnViewVideo, btnClose;

    public GroupNotEnoughMoney(PlayingScreen screen) {
        this.screen = screen;

        init();
    }

    public void init() {
        backgroundOpacity = new ActorBackgroundOpacity(0, 0,
                Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));

        notEnoughMoneyModal = new Group();

        // The 1000 by 500 dialog bounds the layout: messages and buttons stay within 250 units of
        // the centre vertically.
        dialog = GUI.createImage(Assets.dialog, 1000, 500);

        labelMessage = GUI.createLabel(Assets.font, Util.getTextLocale("notEnoughMoney"), Color.WHITE);
        labelMessage2 = GUI.createLabel(Assets.font, Util.getTextLocale("claimNow"), Color.WHITE);
        labelMoney = GUI.createLabel(Assets.fontNumber, String.format("$%s", Util.convertMoneyToString(Config.MONEY_FOR_ADS))
                , Config.COLOR_YELLOW);


        btnViewVideo = GUI.createButton(Assets.buttons.findRegion("btnGreen")
                , Assets.texts.findRegion(Util.getTextLocale("regionViewVideo"))
                , Config.BTN_SIZE.x, Config.BTN_SIZE.y
                , 200f, 52f);
        btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange")
                , Assets.texts.findRegion(Util.getTextLocale("regionClose"))
                , Config.BTN_SIZE.x, Config.BTN_SIZE.y
                , 134f, 62f);

        // The panel starts 300 units above the centre; show slides it down and hide slides it back
        // up.
        notEnoughMoneyModal.setPosition(Config.CENTER.x, Config.CENTER.y + 300f, Align.center);

        // Unlike the panel, the backdrop is placed once at the centre and only fades.
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        dialog.setPosition(0, 0, Align.center);

        labelMessage.setPosition(0, 125f, Align.center);
        // The claim text ends 5 units left of the centre line and the amount starts 5 units right
        // of it, so they read as one line with a 10-unit gap.
        labelMessage2.setPosition(-5, 0, Align.right);
        labelMoney.setPosition(5, 0, Align.left);

        // The buttons sit 150 units either side of centre and 150 below it, inside the lower half
        // of the dialog.
        btnClose.setPosition(-150f, -150f, Align.center);
        btnViewVideo.setPosition(150f, -150f, Align.center);

        //add child
        addActor(backgroundOpacity);
        addActor(notEnoughMoneyModal);

        notEnoughMoneyModal.addActor(dialog);
        notEnoughMoneyModal.addActor(labelMessage);
        notEnoughMoneyModal.addActor(labelMessage2);
        notEnoughMoneyModal.addActor(labelMoney);
        notEnoughMoneyModal.addActor(btnViewVideo);
        notEnoughMoneyModal.addActor(btnClose);

        //alpha
        backgroundOpacity.addAction(Actions.alpha(0f));
        notEnoughMoneyModal.addAction(Actions.alpha(0f));
        setVisible(false);

        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide(new RunnableAction() {
                    @Override
                    public void run() {
                        // Closing without watching still credits Config.MONEY_GIVEN, after the
                        // fade-out.
                        GameData.getInstance().userData.changeWallet(Config.MONEY_GIVEN);
                        screen.fireUpdateUserWalletEvent();
                    }
                });
            }
        });

        Tweens.touch(btnViewVideo, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_ads_outofmoney");
                // The first callback runs on a completed rewarded ad and the second on failure;
                // both close the modal before paying.
                PlatformProxy.getInstance().adsController.showRewardedAds(
                        new Runnable() {
                            @Override
                            public void run() {
                                hide(new RunnableAction() {
                                    @Override
                                    public void run() {
                                        GameData.getInstance().userData.changeWallet(Config.MONEY_FOR_ADS);
                                        screen.fireUpdateUserWalletEvent();
                                    }
                                });
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                hide(new RunnableAction() {
                                    @Override
                                    public void run() {
                                        GameData.getInstance().userData.changeWallet(Config.MONEY_GIVEN);
                                        screen.fireUpdateUserWalletEvent();
                                    }
                                });
                            }
                        }
                );

            }
        });
    }

    public void show() {
        setVisible(true);
        // Touch is re-enabled here because hide turns it off.
        setTouchable(Touchable.enabled);
        backgroundOpacity.addAction(Actions.alpha(1f, .3f, Interpolation.sine));
        notEnoughMoneyModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, .3f, Interpolation.sine));
        notEnoughMoneyModal.addAction(Actions.alpha(1f, .3f, Interpolation.sine));

    }

    public void hide(RunnableAction action) {
        // a second tap while it closes gives no second payment
        setTouchable(Touchable.disabled);
        backgroundOpacity.addAction(Actions.alpha(0f, .3f, Interpolation.sine));
        notEnoughMoneyModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300f, Align.center, .3f, Interpolation.sine));
        // The caller's action comes after setVisible(false), so payment happens only once the
        // panel is faded and hidden.
        notEnoughMoneyModal.addAction(Actions.sequence(
                Actions.alpha(0, .3f, Interpolation.sine)
                , new RunnableAction() {
                    @Override
                    public void run() {
                        setVisible(false);
                    }
                }, action
        ));

    }

}
