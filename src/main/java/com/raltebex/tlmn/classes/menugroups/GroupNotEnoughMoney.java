/*
 * Builds the out-of-money pop-up for the menu screen: a dimming backdrop plus a modal that holds a
 * message, the ad reward amount and two buttons. The group starts hidden, with both parts at zero
 * alpha and the modal parked 300 units above centre. show() fades the backdrop in while it slides
 * and fades the modal to centre, and hide() reverses that before it runs its callback. Both button
 * paths end in hide(). The wallet is credited in hide's callback, and then the screen is told to
 * refresh its wallet display.
 */
package com.raltebex.tlmn.classes.menugroups;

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
import com.raltebex.tlmn.screens.MenuScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

public class GroupNotEnoughMoney extends Group {

    /**
     * Menu screen notified through fireUpdateUserWalletEvent after every wallet credit this pop-up
     * makes.
     */
    public MenuScreen screen;

    public ActorBackgroundOpacity backgroundOpacity;
    /**
     * Holds the dialog and all its contents so they move and fade as one; its children use
     * coordinates relative to its centre, which is why they are placed around 0,0.
     */
    public Group notEnoughMoneyModal;
    public Image dialog;
    public Label labelMessage;
    public Label labelMessage2;
    public Label labelMoney;
    public Group btnViewVideo;
    public Group btnClose;

    public GroupNotEnoughMoney(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        notEnoughMoneyModal = new Group();

        dialog = GUI.createImage(Assets.dialog, 1000, 500);

        labelMessage = GUI.createLabel(Assets.font, Util.getTextLocale("notEnoughMoney"), Color.WHITE);
        labelMessage2 = GUI.createLabel(Assets.font, Util.getTextLocale("claimNow"), Color.WHITE);
        // Shows the amount the rewarded ad pays, the same Config.MONEY_FOR_ADS that is credited
        // when the ad succeeds.
        labelMoney = GUI.createLabel(Assets.fontNumber, String.format("$%s", Util.convertMoneyToString(Config.MONEY_FOR_ADS)), Config.COLOR_YELLOW);

        btnViewVideo = GUI.createButton(Assets.buttons.findRegion("btnGreen"), Assets.texts.findRegion(Util.getTextLocale("regionViewVideo")), Config.BTN_SIZE.x, Config.BTN_SIZE.y, 200, 52);

        btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"), Assets.texts.findRegion(Util.getTextLocale("regionClose")), Config.BTN_SIZE.x,
                Config.BTN_SIZE.y, 134, 62);

        // Set vị trí
        notEnoughMoneyModal.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        dialog.setPosition(0, 0, Align.center);

        labelMessage.setPosition(0, 125, Align.center);
        // Right-aligned at x -5 while labelMoney is left-aligned at x 5, so the prompt and the
        // amount read as one line with a 10-unit gap at the dialog's centre.
        labelMessage2.setPosition(-5, 0, Align.right);
        labelMoney.setPosition(5, 0, Align.left);

        btnClose.setPosition(-150, -150, Align.center);
        btnViewVideo.setPosition(150, -150, Align.center);

        addActor(backgroundOpacity);
        addActor(notEnoughMoneyModal);

        notEnoughMoneyModal.addActor(dialog);

        notEnoughMoneyModal.addActor(labelMessage);
        notEnoughMoneyModal.addActor(labelMessage2);
        notEnoughMoneyModal.addActor(labelMoney);

        notEnoughMoneyModal.addActor(btnViewVideo);
        notEnoughMoneyModal.addActor(btnClose);


        // Both parts start fully transparent so the first show() fades them in from zero instead
        // of popping in.
        backgroundOpacity.addAction(Actions.alpha(0));

        notEnoughMoneyModal.addAction(Actions.alpha(0));

        setVisible(false);

        // Closing without watching the ad pays Config.MONEY_GIVEN, and the credit happens only
        // after the hide animation has finished.
        Tweens.touch(btnClose, new RunnableAction() {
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
        });


        Tweens.touch(btnViewVideo, new RunnableAction() {
            @Override
            public void run() {
                // Logs the ad request before the ad is shown; the two runnables passed next are
                // the completion handler and the failure handler.
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_ads_outofmoney");
                PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                    @Override
                    public void run() {
                        //winner
                        hide(new RunnableAction(){
                            @Override
                            public void run() {
                                // Reward path: the full ad amount is credited once the pop-up has
                                // closed.
                                GameData.getInstance().userData.changeWallet(Config.MONEY_FOR_ADS);
                                screen.fireUpdateUserWalletEvent();
                            }
                        });

                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        //loser
                        hide(new RunnableAction(){
                            @Override
                            public void run() {
                                // Failure path still closes the pop-up and credits the same amount
                                // as the close button, so an ad that does not finish pays what
                                // closing does.
                                GameData.getInstance().userData.changeWallet(Config.MONEY_GIVEN);
                                screen.fireUpdateUserWalletEvent();
                            }
                        });
                    }
                });
            }
        });
    }

    public void show() {
        setVisible(true);
        // Re-enables touch, which hide() turns off, so the buttons work again each time the pop-up
        // is shown.
        setTouchable(Touchable.enabled);
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));

        // Slides down from the parked position 300 units above centre over 0.3 s while it fades in
        // at the same time.
        notEnoughMoneyModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.sine));
        notEnoughMoneyModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    public void hide(RunnableAction run){
        // a second tap while it closes gives no second payment
        setTouchable(Touchable.disabled);
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));

        notEnoughMoneyModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.sine));
        // Runs the fade, then setVisible(false), then the caller's action, in that order, so the
        // callback fires only after 0.3 s, once the group is already hidden.
        notEnoughMoneyModal.addAction(Actions.sequence(Actions.alpha(0, 0.3f, Interpolation.sine), new RunnableAction() {
            @Override
            public void run() {
                setVisible(false);
            }
        }, run));
    }

    /**
     * Replaces only the top message; the prompt-and-amount line keeps the text set in init().
     */
    public void updateLabelAlert(String message) {
        labelMessage.setText(message);
    }
}
