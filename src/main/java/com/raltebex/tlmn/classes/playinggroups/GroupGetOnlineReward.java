/*
 * Builds and runs a modal for timed online rewards: a row of five reward items, the wallet tag,
 * and a control under the next unclaimed item. That control is either a claim button or a
 * countdown with a watch-ad button. The constructor decides from the saved last-claim time whether
 * a wait is running. init then builds the dialog and the items, and builds the bottom controls
 * only while claims remain below the maximum. Each claim, direct or after a rewarded ad, credits
 * the wallet, shows a reward popup and marks its item claimed. It then moves the controls to the
 * next item and restarts the countdown, or removes the game screen's online-reward entry once the
 * maximum is reached.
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
import com.badlogic.gdx.utils.Timer;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.classes.menugroups.GroupClaimReward;
import com.raltebex.tlmn.classes.menugroups.onlinereward.GroupOnlineRewardItem;
import com.raltebex.tlmn.classes.menugroups.onlinereward.GroupViewVideoToClaimNow;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.platform.PlatformProxy;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

import java.util.ArrayList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Children are laid out around this group's own origin, and the full-screen backdrop is centred
 * there too.
 */
public class GroupGetOnlineReward extends Group {

    public ActorBackgroundOpacity backgroundOpacity;
    public Group container;

    public Label labelWallet, labelTimeRemaining;
    public Group btnClaimNow, btnViewAdsToClaim, btnClose, groupLabelWallet;
    GroupViewVideoToClaimNow groupViewVideoToClaimNow;
    public Label labelMoney;
    public GroupCompleteGame groupCompleteGame;
    /**
     * Set once in the constructor and read by initVisibleGroupBottom; later state changes go
     * through the button toggles instead.
     */
    public boolean onCountdown;
    public Group groupBottomOnCountDown;

    public Vector2 posCenter;
    Float DIALOG_HEIGHT = 800f, DIALOG_WIDTH = 1200f, ITEM_WIDTH = 154f, ITEM_HEIGHT = 247f;
    /**
     * BASE_POS_X is -2.25 item widths, -346.5, the x of the first item; slot i sits at BASE_POS_X
     * + i * 174 (width 154 plus padding 20), so slot 4 is at 349.5.
     */
    float PADDING = 20f,
          BASE_POS_X = -2.25f * (ITEM_WIDTH);
    /**
     * Indexed by reward slot 0 to 4, the same index the claim counter uses.
     */
    public ArrayList<GroupOnlineRewardItem> groupOnlineRewardItemArrayList;

    public GroupGetOnlineReward(GroupCompleteGame groupCompleteGame) {
        this.groupCompleteGame = groupCompleteGame;
        // a reward becomes available 20 minutes (1200000 ms) after the last one
        this.onCountdown = System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward < Config.ONLINE_REWARD_COUNTDOWN;
        // onCountdown must be set before init, since initVisibleGroupBottom reads it to pick which
        // bottom control to show.
        init();

    }

    void init() {
        initDialog();
        initRewardList();
        // Once the counter reaches the maximum, neither bottom control is built, so btnClaimNow
        // and groupBottomOnCountDown stay null and no countdown starts.
        if (GameData.getInstance().onlineRewardData.getRewardCounter < Config.MAX_ONLINE_REWARD_COUNTER) {
            initGroupButtonItemViewAds();
            initGroupButtonItemClaimNow();
            initVisibleGroupBottom();
        }
    }

    public void initDialog() {
        //init modal
        this.addActor(backgroundOpacity = new ActorBackgroundOpacity(0, 0,
            Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f)));
        // Backdrop and container start fully transparent so show can fade them in from zero.
        backgroundOpacity.addAction(Actions.alpha(0f));

        backgroundOpacity.setPosition(0, 0, Align.center);
        (container = new Group()).setPosition(0, 0, Align.center);
        this.addActor(container);
        Image dialog = GUI.createImage(Assets.dialog, DIALOG_WIDTH, DIALOG_HEIGHT);
        dialog.setPosition(0, 0, Align.center);
        container.addActor(dialog);


        container.addAction(Actions.alpha(0f));
//        Display title Earn game coins
        Image title = GUI.createImage(
                Assets.texts.findRegion(
                    Util.getTextLocale("regionOnlineRewardTitle")),
                70f
            );
        title.setPosition(0,
                DIALOG_HEIGHT / 2 - 70f, Align.center);
        container.addActor(title);


//        display price tag and wallet
        (groupLabelWallet = new Group()).setPosition(0, DIALOG_HEIGHT / 2 - 180f, Align.center);
        container.addActor(groupLabelWallet);
        Image priceTag = GUI.createImage(Assets.onlineReward.findRegion("price_tag"),
                        300f, 80f
                );
        priceTag.setPosition(0, 0, Align.center);
        groupLabelWallet.addActor(priceTag);
        (labelWallet = GUI.createLabel(Assets.fontNumber,
                String.format("$%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet))
                , Config.COLOR_YELLOW))
                .setPosition(0, 0, Align.center);
        groupLabelWallet.addActor(labelWallet);

        (btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"),
            Assets.texts.findRegion(Util.getTextLocale("regionClose")),
            Config.BTN_SIZE.x, Config.BTN_SIZE.y
            , 134f, 62f)).setPosition(
            0, -DIALOG_HEIGHT / 2 + Config.BTN_SIZE.y, Align.center);
        container.addActor(btnClose);

        // The dialog starts hidden; only show makes it visible.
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
            GroupOnlineRewardItem groupOnlineRewardItem = new GroupOnlineRewardItem(i);
            // Example: item 2 lands at x = -346.5 + 2 * 174 = 1.5, and every item shares y = 40.
            groupOnlineRewardItem.setPosition(BASE_POS_X + i * (ITEM_WIDTH + PADDING), 40f, Align.center);
            container.addActor(groupOnlineRewardItem);
            groupOnlineRewardItemArrayList.add(groupOnlineRewardItem);
        }

    }

    /**
     * Visibility is switched on first so the 0.3 s sine fades of the backdrop and container are
     * drawn.
     */
    public void show() {
        setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1f, .3f, Interpolation.sine));
        container.addAction(
            Actions.moveToAligned(0, 0, Align.center, .3f, Interpolation.sine));
        container.addAction(Actions.alpha(1f, .3f, Interpolation.sine));


    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0f, .3f, Interpolation.sine));
        container.addAction(
            Actions.moveToAligned(0, 0, Align.center, .3f, Interpolation.sine));
        // Visibility is turned off only after the container's fade finishes, so the whole fade-out
        // is drawn.
        container.addAction(Actions.sequence(
            Actions.alpha(0, .3f, Interpolation.sine)
            , new RunnableAction() {
                @Override
                public void run() {
                    setVisible(false);
                }
            }
        ));
    }


    //    if on count down player not have reward -> show button view ads
//    otherwise showing button claim
    void initVisibleGroupBottom() {
        if (onCountdown) {
            // Once started, the timer switches to the claim button by itself when the wait runs
            // out.
            startTimeCountdown();
            showViewAdsButton();
        } else {
            showClaimButton();
        }
    }

    /**
     * Both bottom controls share the slot under the next item; each of these two toggles shows one
     * and hides the other.
     */
    void showClaimButton() {
        groupBottomOnCountDown.setVisible(false);
        btnClaimNow.setVisible(true);
    }

    void showViewAdsButton() {
        groupBottomOnCountDown.setVisible(true);
        btnClaimNow.setVisible(false);

    }
    public void initGroupButtonItemClaimNow() {
        btnClaimNow = GUI.createButton(Assets.onlineReward.findRegion("ads_btn")
                , Util.getTextLocale("getBonusClaimNow")
                , ITEM_WIDTH, Config.BTN_SIZE.y * 2 / 3f
                , Assets.font, 0.7f);
        container.addActor(btnClaimNow);
        // Placed under the item whose index equals the claim counter, 10 units lower than the
        // countdown group.
        btnClaimNow.setPosition(
                BASE_POS_X +
                        GameData.getInstance().onlineRewardData.getRewardCounter * (ITEM_WIDTH + PADDING)
                , -ITEM_HEIGHT / 2 - 10, Align.center);
        Tweens.touch(btnClaimNow, new RunnableAction() {
            @Override
            public void run() {
                fireGetOnlineRewardClaimNowBtnClicked();
                // The index passed is one below the counter read after the claim call, so it names
                // the item just claimed when that call has advanced the counter.
                updateStatusAfterClaimReward(GameData.getInstance().onlineRewardData.getRewardCounter - 1);
            }
        });
    }

    public void fireGetOnlineRewardClaimNowBtnClicked() {
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_claim_onlinereward_end");
        // The reward grows with the slot: base money times (counter + 1). For example, counter 2
        // pays three times Config.ONLINE_REWARD_BASE_MONEY. The counter is read before
        // groupCompleteGame is notified.
        Double reward = Config.ONLINE_REWARD_BASE_MONEY * (GameData.getInstance().onlineRewardData.getRewardCounter + 1);
        GameData.getInstance().userData.changeWallet(reward);
        groupCompleteGame.fireGetOnlineRewardEvent();

        // The popup appears at once, and the interstitial follows after
        // Config.DELAY_TIME_FOR_INTERSTITIAL_ADS. Both are container actions, so they advance only
        // while the container is acted on by the stage.
        container.addAction(sequence(
                run(() -> showGroupClaimRewardEvent(reward)),
                delay(Config.DELAY_TIME_FOR_INTERSTITIAL_ADS),
                run(() -> PlatformProxy.getInstance().adsController.showInterstitialAds()))
        );

    }

    void updateStatusAfterClaimReward(int getRewardCounter) {
        // The parameter is the item to mark, while the branch below reads the live counter to
        // decide what comes next.
        groupOnlineRewardItemArrayList.get(getRewardCounter).updateClaimedStatus();
        //Start new countdown for next reward
        if (GameData.getInstance().onlineRewardData.getRewardCounter < Config.MAX_ONLINE_REWARD_COUNTER) {
//            update reward status
            setGroupButtonItemPost();
//            show view ads button
            showViewAdsButton();
//            start countdown
            startTimeCountdown();

        } else {//day dc nhan 5 roi;
            // With the maximum reached, both bottom controls are hidden and the game screen's
            // online-reward group is detached from its parent.
            btnClaimNow.setVisible(false);
            groupBottomOnCountDown.setVisible(false);

//            Disable group and button click
            groupCompleteGame.groupOnlineReward.remove();
        }
    }




    public void initGroupButtonItemViewAds() {
        container.addActor(groupBottomOnCountDown = new Group());
        // Uses the same slot formula as btnClaimNow, without its extra 10 units down.
        groupBottomOnCountDown.setPosition(BASE_POS_X
                        + GameData.getInstance().onlineRewardData.getRewardCounter * (ITEM_WIDTH + PADDING)
                , -ITEM_HEIGHT / 2, Align.center);
//        check countdown
        long countdown = Config.ONLINE_REWARD_COUNTDOWN - (System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward);
        (labelTimeRemaining = GUI.createLabel(Assets.fontNumber,
                Util.convertMillisToMinuteAndSecond(countdown)
                , Color.WHITE, 0.7f)).setPosition(0, 0, Align.center);

        // The first text is the countdown length minus the time since the last claim. For example,
        // a 600,000 ms length with 150,000 ms elapsed leaves 450,000 ms. The timer refreshes it
        // afterwards.
        groupBottomOnCountDown.addActor(labelTimeRemaining);

//        display check co button ads
        groupBottomOnCountDown.addActor(btnViewAdsToClaim = new Group());
        // The watch-ad button hangs 50 units below the time label inside the countdown group.
        btnViewAdsToClaim.setPosition(0, -50, Align.center);
        Group btn = GUI.createButton(
                Assets.onlineReward.findRegion("ads_btn")
                , Util.getTextLocale("getBonusClaimNow")
                , ITEM_WIDTH, Config.BTN_SIZE.y * 2 / 3f
                , Assets.font, 0.6f);
        btn.setPosition(0, 0, Align.center);
        // Moves the button's second child 15 units right, leaving room for the icon placed at the
        // left edge.
        btn.getChild(1).setPosition(15, 0, Align.center);

        btnViewAdsToClaim.addActor(btn);
        Image bg = GUI.createImage(Assets.onlineReward.findRegion("ads_bg"));
        // Background and icon are centred on the button's left edge, x = -77, and added after the
        // button so they draw over it.
        bg.setPosition(-ITEM_WIDTH / 2, 0, Align.center);
        btnViewAdsToClaim.addActor(bg);
        Image icon = GUI.createImage(Assets.onlineReward.findRegion("ads_icon"));
        icon.setPosition(-ITEM_WIDTH / 2, 0, Align.center);
        btnViewAdsToClaim.addActor(icon);

        // Each tap builds a new confirmation group; no reward is paid until the rewarded ad
        // succeeds.
        Tweens.touch(btnViewAdsToClaim, new RunnableAction() {
            @Override
            public void run() {
                initGroupViewVideoToClaimNow();
            }
        });
    }

    void setGroupButtonItemPost() {
        // Called after a claim has advanced the counter; moves both controls under the next slot,
        // e.g. counter 1 gives x = -346.5 + 174 = -172.5.
        int getRewardCounter = GameData.getInstance().onlineRewardData.getRewardCounter;

//        set again image and position for button claim
        btnClaimNow
                .setPosition(BASE_POS_X
                                + getRewardCounter * (ITEM_WIDTH + PADDING)
                        , -ITEM_HEIGHT / 2 - 10, Align.center);


        groupBottomOnCountDown.setPosition(BASE_POS_X
                        + GameData.getInstance().onlineRewardData.getRewardCounter * (ITEM_WIDTH + PADDING)
                , -ITEM_HEIGHT / 2, Align.center);
    }

    /**
     * Holds the timer from the latest startTimeCountdown call, so the next call can stop it.
     */
    Timer countdownTimer;

    /**
     * Ticks once immediately and then every second until stopped. Each call makes a new Timer and
     * stops the one an earlier call made; this one stops itself when the wait ends.
     */
    public void startTimeCountdown() {
//        get countdown time for next reward
        if (countdownTimer != null) countdownTimer.stop();
        final Timer timer = countdownTimer = new Timer();
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                long countdown = Config.ONLINE_REWARD_COUNTDOWN - (System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward);
                // Negative remaining time means the wait is over. The claim button replaces the
                // countdown and this timer stops ticking.
                if (countdown < 0) {
                    //show button claim
                    showClaimButton();
                    timer.stop();
                } else {
//                    if ads available -> show button ads
                    checkAdsAvailableToShowBtnViewAds();
                }
                //interval
                updateTimeRemaining(countdown);
            }
        }, 0, 1);
    }

    void checkAdsAvailableToShowBtnViewAds() {
        // Polled on every tick, so the watch-ad button follows rewarded-ad availability during the
        // wait.
        if (!PlatformProxy.getInstance().adsController.checkAdsRewardAvailable()) {
            btnViewAdsToClaim.setVisible(false);
        } else {
            btnViewAdsToClaim.setVisible(true);

        }
    }

    public void updateTimeRemaining(long countdown) {
        labelTimeRemaining.setText(Util.convertMillisToMinuteAndSecond(countdown));
    }

    void initGroupViewVideoToClaimNow() {
        // The reward is fixed at tap time by the same base times (counter + 1) rule as the direct
        // claim.
        Double reward = Config.ONLINE_REWARD_BASE_MONEY * (GameData.getInstance().onlineRewardData.getRewardCounter + 1);
        groupViewVideoToClaimNow = new GroupViewVideoToClaimNow(reward, 1, new Runnable() {
            @Override
            public void run() {
                //show Ads
                fireGroupGroupViewVideoToClaimReward(reward);
            }
        });
        container.addActor(groupViewVideoToClaimNow);
        groupViewVideoToClaimNow.setPosition(0, 0, Align.center);


        groupViewVideoToClaimNow.show();
    }

    void fireGroupGroupViewVideoToClaimReward(Double reward) {
        // An exception while starting the ad shows the can-not-load alert, and a failed ad shows
        // the ad-fail alert; neither pays.
        try {
            PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_ads_onlinereward_end");
            PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                @Override
                public void run() {
                    // On success it notifies the game screen, then credits the wallet and shows
                    // the popup, then marks the item one below the counter.
                    groupCompleteGame.fireGetOnlineRewardEvent();
                    claimReward(reward);
                    addAction(delay(0.1F));
//                    update reward item status
                    updateStatusAfterClaimReward(GameData.getInstance().onlineRewardData.getRewardCounter - 1);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    groupCompleteGame.alert(Util.getTextLocale("adFailMessage"));
                }
            });
        } catch (Exception e) {
            groupCompleteGame.alert(Util.getTextLocale("adCanNotLoadMessage"));
        }
    }

    void claimReward(Double reward) {
        // The wallet is credited before the popup, so the popup's callback reads the new balance
        // for both labels.
        GameData.getInstance().userData.changeWallet(reward);
        showGroupClaimRewardEvent(reward);
    }


    public void showGroupClaimRewardEvent(final double reward) {
        GroupClaimReward groupClaimReward;
        // The popup is anchored at the wallet tag (0, 220); its runnable refreshes this dialog's
        // wallet label and the game screen's.
        container.addActor(
                groupClaimReward = new GroupClaimReward(reward,
                        new Vector2(0, DIALOG_HEIGHT / 2 - 180f), new RunnableAction() {
                    @Override
                    public void run() {
                        //update reward to label wallet
                        updateLabelWallet();
                        groupCompleteGame.updateLabelWallet();
                    }
                }));
        // Recentres the popup's backdrop and panel on the container origin, matching this dialog's
        // layout.
        groupClaimReward.backgroundOpacity.setPosition(0, 0, Align.center);
        groupClaimReward.container.setPosition(0, 0, Align.center);

    }


    public void updateLabelWallet() {
        labelWallet.setText(String.format("$%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet)));
        // Pulses the tag to 1.2x over 0.1 s and back over 0.1 s, 0.2 s in all.
        groupLabelWallet.addAction(sequence(scaleTo(1.2f, 1.2f, 0.1f), scaleTo(1f, 1f, 0.1f)));

    }
}
