/*
 * Shows the daily gift popup on the menu screen and pays it out. The constructor fixes the reward
 * amount from the player's level, then builds a backdrop and a slide-in modal holding an animated
 * gift box, two buttons and a nested GroupX2Dialog. The claim button pays the base amount at once
 * and schedules an interstitial ad on the screen's stage. The ads button opens the nested dialog,
 * whose callbacks lead back to the plain claim or to a rewarded ad that pays rewardMoney times
 * Config.X2_DAILY_GIFT only on success. Each paying path ends in hide(), which fades the popup and
 * detaches it.
 */
package com.raltebex.tlmn.classes.menugroups;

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
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.platform.PlatformProxy;
import com.raltebex.tlmn.screens.MenuScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

public class GroupDailyReward extends  Group {

    public ActorBackgroundOpacity backgroundOpacity;

    public Image dialog;

    public Vector2 posCenter;

    public Group dailyRewardModal;
    public Group groupGiftBox;

    public Group btnClaim;
    public Group btnX2Reward;

    public Double rewardMoney;

    public final float WIDTH = 1000f;
    public final float HEIGHT = 700f;

    GroupX2Dialog groupDailyX2Reward;

    public MenuScreen screen;


    public GroupDailyReward(MenuScreen menuScreen) {
        screen = menuScreen;
        // Computed once, before init(), because the gift label built in init() prints it and both
        // claim paths reuse it. For example, level 5 with a base of 1000 gives 5000. A level
        // change after construction does not update it.
        rewardMoney = GameData.getInstance().userData.level.intValue() * Config.DAILY_REWARD_BASE_MONEY;
        init();
        // Must follow init(): the nested dialog is added to dailyRewardModal, which init()
        // creates, and being added last it draws above the gift box.
        initGroupX2Reward();
    }

    public void init() {
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT,
                new Color(0, 0, 0, 0.8f));
        dailyRewardModal = new Group();

        dialog = GUI.createImage(Assets.dialog, WIDTH, HEIGHT);

        // The modal starts 300 units above centre and transparent; show() slides it down to
        // Config.CENTER while fading it in.
        dailyRewardModal.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        dialog.setPosition(0,0,Align.center);

        this.addActor(backgroundOpacity);
        this.addActor(dailyRewardModal);
        dailyRewardModal.addActor(dialog);

        backgroundOpacity.addAction(Actions.alpha(0));
        dailyRewardModal.addAction(Actions.alpha(0));

        this.setVisible(false);

        initGroupGiftBox();
    }

    public void initGroupGiftBox() {
        groupGiftBox = new Group();
        Image regionTitle = GUI.createImage(Assets.texts.findRegion(Util.getTextLocale("regionDailyReward")), 710, 80);
        Image dailyRewardBox = GUI.createImage(Assets.prime.findRegion("dailyRewardBox"), 160, 150);
        Image imageSunshine = GUI.createImage(Assets.prime.findRegion("sunshine"), 256, 256);
        Label labelRewardMoney = GUI.createLabel(Assets.fontNumber,
                String.format("+%s", Util.convertMoneyToString(rewardMoney)),
                new Color(0xfccd1fff));


        groupGiftBox.setPosition(0, 0, Align.center);

        // The dialog is 700 tall, so its top edge is at y = 350; subtracting one and a half title
        // heights (120 for an 80-high title) puts the title's centre at 230.
        regionTitle.setPosition(0, 350 - regionTitle.getHeight() * 3/2, Align.center);
        imageSunshine.setPosition(0, 30, Align.center);
        dailyRewardBox.setPosition(0, 30, Align.center);
        labelRewardMoney.setPosition(0, -120, Align.center);

        dailyRewardModal.addActor(groupGiftBox);
        groupGiftBox.addActor(regionTitle);
        groupGiftBox.addActor(imageSunshine);
        groupGiftBox.addActor(dailyRewardBox);
        groupGiftBox.addActor(labelRewardMoney);

        imageSunshine.setOrigin(Align.center);
        // 10 degrees every 0.1 seconds, which is 100 degrees per second, repeated with no end.
        imageSunshine.addAction(Actions.forever(
                Actions.rotateBy(10, 0.1f)));

        // With the origin at the bottom, the 1.2 by 0.8 squash keeps the box's base in place
        // before it returns to normal size; each half of the cycle takes 0.7 seconds.
        dailyRewardBox.setOrigin(Align.bottom);
        dailyRewardBox.addAction( Actions.forever(
                Actions.sequence(Actions.scaleTo(1.2f, 0.8f, 0.7f), Actions.scaleTo(1.0f, 1.0f, 0.7f))));

        btnClaim = GUI.createButton(Assets.buttons.findRegion("btnOrange"),
                Assets.texts.findRegion(Util.getTextLocale("regionClaim")),
                Config.BTN_SIZE.x, Config.BTN_SIZE.y, 134, 62);
        // Both claim buttons are centred 20 either side of the middle, 40 above the dialog's
        // bottom edge at -350.
        btnClaim.setPosition(-Config.BTN_SIZE.x/2 - 20, - 350 + Config.BTN_SIZE.y/2 + 40, Align.center);

        btnX2Reward = GUI.createButton(Assets.buttons.findRegion("btnGreen"),
                Assets.prime.findRegion("ads_icon"),
                Config.BTN_SIZE.x, Config.BTN_SIZE.y, 160, 49);
        btnX2Reward.setPosition(Config.BTN_SIZE.x/2 + 20, - 350 + Config.BTN_SIZE.y/2 + 40, Align.center);


        groupGiftBox.addActor(btnClaim);
        groupGiftBox.addActor(btnX2Reward);


        Tweens.touch(btnClaim, new RunnableAction() {
            @Override
            public void run() {
                fireGroupClaimReward();
            }
        });
        Tweens.touch(btnX2Reward, new RunnableAction() {
            @Override
            public void run() {
                // This button does not start an ad itself; it opens the nested dialog, which then
                // picks one of the two claim paths.
                groupDailyX2Reward.show();
            }
        });
    }

    void initGroupX2Reward() {
        groupDailyX2Reward = new GroupX2Dialog(screen, rewardMoney, Config.X2_DAILY_GIFT,
                new Runnable() {
                    @Override
                    public void run() {
                        fireGroupClaimReward();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        fireGroupClaimX2Reward();
                    }
                });
        dailyRewardModal.addActor(groupDailyX2Reward);
        groupDailyX2Reward.setPosition(0,0, Align.center);
    }

    public void show() {
        Assets.playEffectSound("dailyGiftSound", 0f, 1f);
        this.setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        dailyRewardModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.sine));
        dailyRewardModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));

    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        dailyRewardModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.sine));
        dailyRewardModal.addAction(Actions.sequence(Actions.alpha(0, 0.3f, Interpolation.sine), new RunnableAction() {
            @Override
            public void run() {
                setVisible(false);
                remove();
            }
        }));
    }

    /**
     * Shared by both claim paths: m is already the final amount, so any doubling happens in the
     * caller. The wallet changes before the screen is asked to show the reward event for the same
     * amount.
     */
    void claimReward(Double m) {
        GameData.getInstance().dailyRewardData.getReward();
        // Update reward money
        GameData.getInstance().userData.changeWallet(m);
        screen.showGroupClaimRewardEvent(m);
    }


    void fireGroupClaimReward() {
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_claim_dailyreward");
        // Claim now, then show an interstitial ad after the reward animation
        screen.stage.addAction(Actions.sequence(
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        claimReward(rewardMoney);
                    }
                }),
                Actions.delay(Config.DELAY_TIME_FOR_INTERSTITIAL_ADS),
                Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    PlatformProxy.getInstance().adsController.showInterstitialAds();
                                }
                            }
                )));

        // Called right away, so the popup starts closing in the same frame the claim is queued.
        hide();
    }

    void fireGroupClaimX2Reward() {
        try {
            PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_ads_dailyreward");
            PlatformProxy.getInstance().adsController.showRewardedAds(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Runs only from the success callback; with rewardMoney 5000 and an
                            // X2_DAILY_GIFT of 2, the wallet gains 10000. If the failure callback
                            // runs instead, hide() is not called and both buttons stay available.
                            claimReward(rewardMoney * Config.X2_DAILY_GIFT);
                            hide();
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            screen.alert(Util.getTextLocale("adFailMessage"));
                        }
                    }
            );
        } catch (Exception e) {
            // Catches only what showRewardedAds throws synchronously; failures reported later come
            // through the second callback instead.
            screen.alert(Util.getTextLocale("adCanNotLoadMessage"));
        }

    }

}
