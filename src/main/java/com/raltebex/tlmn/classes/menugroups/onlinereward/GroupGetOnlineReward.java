/*
 * Builds the online-reward dialog: a dimmed backdrop, five reward cards, the wallet total, a close
 * button, and, under the card at the current reward counter, either a claim button or a countdown
 * with a watch-ad button. The constructor first works out whether the wait since the last claim is
 * still running, then builds the dialog, the cards and the bottom controls in that order. The
 * dialog starts hidden and off-centre; show and hide slide and fade it. A claim, made directly or
 * after a rewarded ad, credits the wallet and tells the screen. It then marks the card claimed and
 * either moves the controls to the next card and restarts the once-a-second countdown, or removes
 * the screen's gift box after the last reward.
 */
package com.raltebex.tlmn.classes.menugroups.onlinereward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.classes.menugroups.GroupClaimReward;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.platform.PlatformProxy;
import com.raltebex.tlmn.screens.MenuScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

import java.util.ArrayList;

public class GroupGetOnlineReward extends Group {
    public Group container;

    public ActorBackgroundOpacity backgroundOpacity;
    /**
     * Boxed sizes of the dialog panel. The title, wallet tag and close button are placed relative
     * to the container centre using half of these.
     */
    Float DIALOG_HEIGHT = 800f, DIALOG_WIDTH = 1200f;
    Float ITEM_WIDTH = 154f, ITEM_HEIGHT = 247f;
    float PADDING = 20f;

    public Group btnClose;
    public Vector2 posCenter;

    public MenuScreen screen;
    /**
     * Centre x of card 0. With a step of ITEM_WIDTH + PADDING = 174, card i sits at -346.5 +
     * 174·i: card 0 at -346.5, card 2 at 1.5 and card 4 at 349.5, so the row is roughly centred on
     * the container.
     */
    float BASE_POS_X = -2.25f * ITEM_WIDTH;
    public Label labelWallet, labelMoney;
    /**
     * True while fewer than Config.ONLINE_REWARD_COUNTDOWN milliseconds have passed since the last
     * claim. It is read once, in the constructor.
     */
    public boolean onCountdown;

    public Group groupLabelWallet, btnClaimNow, btnViewAdsToClaim;
    public ArrayList<GroupOnlineRewardItem> groupOnlineRewardItemArrayList;

    public Label labelTimeRemaining;
    public Group groupBottomOnCountDown;

    GroupViewVideoToClaimNow groupViewVideoToClaimNow;

    public GroupGetOnlineReward(MenuScreen screen) {
        this.screen = screen;
        onCountdown = System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward < Config.ONLINE_REWARD_COUNTDOWN;
        init();
    }

    void init() {
        initDialog();
        initRewardList();
        // The bottom controls are built only while rewards remain. Once every reward is claimed,
        // groupBottomOnCountDown and btnClaimNow stay null. Both must exist before
        // initVisibleGroupBottom, because either branch there touches both.
        if (GameData.getInstance().onlineRewardData.getRewardCounter < Config.MAX_ONLINE_REWARD_COUNTER) {
            initGroupButtonItemViewAds();
            initGroupButtonItemClaimNow();
            initVisibleGroupBottom();

        }
    }

    public void initDialog() {
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        addActor(backgroundOpacity);
        // The backdrop starts fully transparent so that show can fade it in.
        backgroundOpacity.addAction(Actions.alpha(0));
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);

        container = new Group();
        // The container starts 300 units above centre and transparent; show slides it down to the
        // centre as it fades in.
        container.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        addActor(container);
        Image dialog = GUI.createImage(Assets.dialog, DIALOG_WIDTH, DIALOG_HEIGHT);
        dialog.setPosition(0, 0, Align.center);
        container.addActor(dialog);

        container.addAction(Actions.alpha(0));

        Image title = GUI.createImage(Assets.texts.findRegion(Util.getTextLocale("regionOnlineRewardTitle")), 70);

        title.setPosition(0, DIALOG_HEIGHT / 2 - 70, Align.center);
        container.addActor(title);


        groupLabelWallet = new Group();
        groupLabelWallet.setPosition(0, DIALOG_HEIGHT / 2 - 180, Align.center);
        container.addActor(groupLabelWallet);

        Image wallet = GUI.createImage(Assets.onlineReward.findRegion("price_tag"), 300, 80);
        wallet.setPosition(0, 0, Align.center);
        groupLabelWallet.addActor(wallet);

        labelWallet = GUI.createLabel(Assets.fontNumber,
                String.format("$%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet)),
                Config.COLOR_YELLOW
        );
        labelWallet.setPosition(0, 0, Align.center);
        groupLabelWallet.addActor(labelWallet);


        btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"), Assets.texts.findRegion(Util.getTextLocale("regionClose")), Config.BTN_SIZE.x, Config.BTN_SIZE.y, 134, 62
        );

        btnClose.setPosition(0, -DIALOG_HEIGHT / 2 + Config.BTN_SIZE.y, Align.center);

        container.addActor(btnClose);


        // The dialog stays hidden until show is called.
        setVisible(false);
        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });
    }

    void initRewardList() {
        groupOnlineRewardItemArrayList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            GroupOnlineRewardItem rewardItem = new GroupOnlineRewardItem(i);
            // Each card gets its slot from its index using the BASE_POS_X step. The same formula
            // places the bottom controls under the card at the current counter.
            rewardItem.setPosition(BASE_POS_X + (i * (ITEM_WIDTH + PADDING)), 40, Align.center);
            container.addActor(rewardItem);
            groupOnlineRewardItemArrayList.add(rewardItem);
        }
    }

    public void show() {
        setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));

        container.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.sine));
        container.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));


        container.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.sine));
        // setVisible(false) is queued after the fade so that the slide-out and fade remain visible
        // until they finish.
        container.addAction(Actions.sequence(
                Actions.alpha(0, 0.3f, Interpolation.sine),
                new RunnableAction() {
                    @Override
                    public void run() {
                        setVisible(false);
                    }
                }
        ));
    }

    void initVisibleGroupBottom() {
        // While waiting, the ticking countdown and the ad button are shown; otherwise the claim
        // button is shown straight away.
        if (onCountdown) {
            startTimeCountdown();
            showViewAdsButton();
        } else {
            showClaimButton();
        }
    }

    void showClaimButton() {
        groupBottomOnCountDown.setVisible(false);
        btnClaimNow.setVisible(true);
    }

    void showViewAdsButton() {
        groupBottomOnCountDown.setVisible(true);
        btnClaimNow.setVisible(false);
    }

    public void initGroupButtonItemClaimNow() {
        btnClaimNow = GUI.createButton(Assets.onlineReward.findRegion("ads_btn"), Util.getTextLocale("getBonusClaimNow"), ITEM_WIDTH, Config.BTN_SIZE.y * 2 / 3, Assets.font, 0.7f);

        container.addActor(btnClaimNow);
        // Sits under the card whose index equals the current counter, 10 units below the countdown
        // group's spot.
        btnClaimNow.setPosition(BASE_POS_X + (GameData.getInstance().onlineRewardData.getRewardCounter * (ITEM_WIDTH + PADDING)), -ITEM_HEIGHT / 2 - 10, Align.center);

        Tweens.touch(btnClaimNow, new RunnableAction() {
            @Override
            public void run() {
                // The reward is credited and the screen notified first. Then counter minus one is
                // used as the index of the card to mark claimed, so it marks the card just below
                // the counter's value at that moment.
                fireGetOnlineRewardClaimNowBtnClicked();
                updateStatusAfterClaimReward(GameData.getInstance().onlineRewardData.getRewardCounter - 1);
            }
        });
    }

    public void fireGetOnlineRewardClaimNowBtnClicked() {
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_claim_onlinereward");
        // The amount is the 1-based slot times the base, e.g. counter 2 gives 3 ×
        // ONLINE_REWARD_BASE_MONEY. This matches the value printed on card 2.
        final Double reward = (GameData.getInstance().onlineRewardData.getRewardCounter + 1) * Config.ONLINE_REWARD_BASE_MONEY;

        GameData.getInstance().userData.changeWallet(reward);
        screen.fireGetOnlineRewardEvent();
        // The claim popup runs at once. After Config.DELAY_TIME_FOR_INTERSTITIAL_ADS the
        // interstitial is requested, and both steps run as actions on the container.
        container.addAction(Actions.sequence(
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        showGroupClaimRewardEvent(reward);
                    }
                }),
                Actions.delay(Config.DELAY_TIME_FOR_INTERSTITIAL_ADS),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        PlatformProxy.getInstance().adsController.showInterstitialAds();
                    }
                })
        ));
    }

    void updateStatusAfterClaimReward(final int index) {
        groupOnlineRewardItemArrayList.get(index).updateClaimedStatus();

        if (GameData.getInstance().onlineRewardData.getRewardCounter < Config.MAX_ONLINE_REWARD_COUNTER) { //Nếu chưa phải nút cuối cùng
            setGroupButtonItemPost();
            showViewAdsButton();
            startTimeCountdown();
        } else {
            btnClaimNow.setVisible(false);
            groupBottomOnCountDown.setVisible(false);
            screen.groupOnlineReward.remove();
        }
    }

    public void initGroupButtonItemViewAds() {
        groupBottomOnCountDown = new Group();
        container.addActor(groupBottomOnCountDown);
        groupBottomOnCountDown.setPosition(BASE_POS_X + (GameData.getInstance().onlineRewardData.getRewardCounter * (ITEM_WIDTH + PADDING)), -ITEM_HEIGHT / 2, Align.center);

        // Milliseconds left in the wait. For example, a five-minute countdown with two minutes
        // elapsed leaves three minutes to show.
        long delta = Config.ONLINE_REWARD_COUNTDOWN - (System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward);

        labelTimeRemaining = GUI.createLabel(Assets.fontNumber, Util.convertMillisToMinuteAndSecond(delta), Color.WHITE, 0.7f);
        labelTimeRemaining.setPosition(0, 0, Align.center);
        groupBottomOnCountDown.addActor(labelTimeRemaining);

        btnViewAdsToClaim = new Group();
        btnViewAdsToClaim.setPosition(0, -50, Align.center);
        groupBottomOnCountDown.addActor(btnViewAdsToClaim);

        Group adsBtn = GUI.createButton(Assets.onlineReward.findRegion("ads_btn"), Util.getTextLocale("getBonusClaimNow"), ITEM_WIDTH, Config.BTN_SIZE.y * 2 / 3, Assets.font, 0.6f);
        adsBtn.setPosition(0, 0, Align.center);
        // Child 1 of the created button is treated as its text and shifted 15 units right, which
        // leaves room for the ad icon.
        Actor textLabel = adsBtn.getChild(1);
        textLabel.setPosition(15, 0, Align.center);
        btnViewAdsToClaim.addActor(adsBtn);

        Image adsBg = GUI.createImage(Assets.onlineReward.findRegion("ads_bg"));
        // The ad backdrop and icon are centred on the button's left edge, at -ITEM_WIDTH / 2 =
        // -77.
        adsBg.setPosition(-ITEM_WIDTH / 2, 0, Align.center);
        btnViewAdsToClaim.addActor(adsBg);

        Image adsIcon = GUI.createImage(Assets.onlineReward.findRegion("ads_icon"));
        adsIcon.setPosition(-ITEM_WIDTH / 2, 0, Align.center);
        btnViewAdsToClaim.addActor(adsIcon);

        // Tapping opens a confirmation dialog first; the rewarded ad is only requested if the
        // player confirms there.
        Tweens.touch(btnViewAdsToClaim, new RunnableAction() {
            @Override
            public void run() {
                initGroupViewVideoToClaimNow();
            }
        });
    }

    /**
     * Moves both bottom controls under the card at the current counter, using the same slot
     * formula as the cards.
     */
    void setGroupButtonItemPost() {
        int i = GameData.getInstance().onlineRewardData.getRewardCounter;
        btnClaimNow.setPosition(BASE_POS_X + (i * (ITEM_WIDTH + PADDING)), -ITEM_HEIGHT / 2 - 10, Align.center);
        groupBottomOnCountDown.setPosition(BASE_POS_X + (GameData.getInstance().onlineRewardData.getRewardCounter * (ITEM_WIDTH + PADDING)), -ITEM_HEIGHT / 2, Align.center);
    }

    Timer countdownTimer;

    /**
     * Each call makes a new Timer and stops the one an earlier call made. The task runs at once and
     * then every second, and stops itself once the wait is over.
     */
    public void startTimeCountdown() {
        // Stopping the previous timer keeps only one task writing to the label and toggling the
        // buttons.
        if (countdownTimer != null) countdownTimer.stop();
        Timer timer = countdownTimer = new Timer();
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                // The remaining time is recomputed from the clock on every tick, so a late tick
                // still shows the correct time.
                long delta = Config.ONLINE_REWARD_COUNTDOWN - (System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward);

                // Once the wait has passed, the claim button replaces the countdown and this timer
                // stops repeating.
                if (delta < 0) {
                    showClaimButton();
                    timer.stop();
                } else {
                    // Ad availability is checked every second, so the ad button appears or
                    // disappears as ads load.
                    checkAdsAvailableToShowBtnViewAds();
                }
                updateTimeRemaining(delta);
            }
        }, 0, 1);

    }

    public void updateTimeRemaining(long delta) {
        labelTimeRemaining.setText(Util.convertMillisToMinuteAndSecond(delta));
    }

    void initGroupViewVideoToClaimNow() {
        // The same 1-based amount as a direct claim, e.g. counter 0 gives 1 × base.
        final Double reward = (GameData.getInstance().onlineRewardData.getRewardCounter + 1) * Config.ONLINE_REWARD_BASE_MONEY;

        // A factor of 1 makes the confirmation dialog show exactly the amount the ad will pay.
        groupViewVideoToClaimNow = new GroupViewVideoToClaimNow(reward,1, new Runnable() {
            @Override
            public void run() {
                fireGroupGroupViewVideoToClaimReward(reward);
            }
        });
        container.addActor(groupViewVideoToClaimNow);
        groupViewVideoToClaimNow.setPosition(0, 0, Align.center);
        groupViewVideoToClaimNow.show();
    }

    void fireGroupGroupViewVideoToClaimReward(final Double rewardMoney) {
        // An exception while requesting the ad shows the cannot-load alert. An ad that starts but
        // fails reports through the second callback with a different message.
        try {
            PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_ads_onlinereward");
            PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                @Override
                public void run() {

                    // On success, the same steps as a direct claim follow: notify the screen,
                    // credit and animate, then mark the card at counter minus one and advance the
                    // controls.
                    screen.fireGetOnlineRewardEvent();
                    claimReward(rewardMoney);
                    addAction(Actions.delay(0.1f));
                    updateStatusAfterClaimReward(GameData.getInstance().onlineRewardData.getRewardCounter - 1);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    screen.alert(Util.getTextLocale("adFailMessage"));
                }
            });
        } catch (Exception e) {
            screen.alert(Util.getTextLocale("adCanNotLoadMessage"));
        }
    }

    void claimReward(Double money) {
        GameData.getInstance().userData.changeWallet(money);
        showGroupClaimRewardEvent(money);
    }

    public void showGroupClaimRewardEvent(final double money) {
        // The popup is given the wallet tag's position, (0, DIALOG_HEIGHT / 2 - 180) = (0, 220).
        // When it finishes, it refreshes the local label and the screen's wallet display.
        GroupClaimReward groupClaimReward = new GroupClaimReward(money, new Vector2(0, DIALOG_HEIGHT / 2 - 180), new RunnableAction() {
            @Override
            public void run() {
                updateLabelWallet();
                screen.fireUpdateUserWalletEvent();
            }
        });

        // The popup lives inside the container, whose origin is the dialog centre, so its parts
        // are recentred on that origin.
        groupClaimReward.backgroundOpacity.setPosition(0, 0, Align.center);
        groupClaimReward.container.setPosition(0, 0, Align.center);

        container.addActor(groupClaimReward);
    }

    void checkAdsAvailableToShowBtnViewAds() {
        if (!PlatformProxy.getInstance().adsController.checkAdsRewardAvailable()) {
            btnViewAdsToClaim.setVisible(false);
        } else {
            btnViewAdsToClaim.setVisible(true);
        }
    }

    public void updateLabelWallet() {
        labelWallet.setText(String.format("$%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet)));
        // A quick pulse: scale to 1.2 over 0.1 s, then back to 1 over 0.1 s.
        groupLabelWallet.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));
    }
}
