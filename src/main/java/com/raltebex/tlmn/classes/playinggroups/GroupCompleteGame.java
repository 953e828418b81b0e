/*
 * Builds the end-of-round result modal as a scene2d group: a dark full-screen backdrop and,
 * centered on it, a placement medal, animated wallet and rank counters, a level progress bar, the
 * current wallet, a row of four bet chips and three navigation buttons, plus optional bonus and
 * online-reward widgets. The constructor calls init, which builds each section in a fixed order
 * and schedules a delayed callback to the playing screen. Tapping a chip writes its stake into
 * PlayingData.betMoney through selectBoard, which reads the stakes stored in betMoneyAvailable by
 * initGroupChips. The bonus and reward widgets receive this group and can call its fire methods,
 * which update GameData and refresh labelWallet.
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
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.data.LevelManager;
import com.raltebex.tlmn.data.PlayingData;
import com.raltebex.tlmn.platform.PlatformProxy;
import com.raltebex.tlmn.screens.PlayingScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

/**
 * Must be built after the round result is recorded, because init reads completeType and oldWallet
 * of screen.handler.players[0] and the wallet, rank and level in GameData, and those values decide
 * what every section shows.
 */
public class GroupCompleteGame extends Group {
    PlayingScreen screen;
    /**
     * completeGameModal sits at screen center and parents every section, so each section's
     * position is an offset from that center.
     */
    Group completeGameModal, groupMedal, groupChangingAttributes, groupLevel, groupCurrentWallet, groupWallet, groupChips, groupButtons;
    Label labelWallet;
    ActorBackgroundOpacity backgroundOpacity;
    /**
     * Holds the four stakes chosen once in initGroupChips; index i matches child i of groupChips,
     * which is how selectBoard and the chip touch handlers pair a chip with its stake.
     */
    double[] betMoneyAvailable;
    GroupGetOnlineReward groupGetOnlineReward;
    /**
     * groupGetBonus and groupOnlineReward are created only while their claim counters are below
     * the configured maximum; otherwise they stay null.
     */
    GroupGetBonus groupGetBonus;
    GroupOnlineReward groupOnlineReward;

    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_SIZE), posCenter = new Vector2(Config.CENTER);

    public GroupCompleteGame(PlayingScreen screen) {
        this.screen = screen;
        init();
    }

    /**
     * Actors are drawn in the order they are added, so the backdrop goes in before the modal, and
     * sections added later, ending with the online-reward dialog, draw over earlier ones.
     */
    public void init() {
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.95f));
        completeGameModal = new Group();
        completeGameModal.setPosition(posCenter.x, posCenter.y, Align.center);

        addActor(backgroundOpacity);
        addActor(completeGameModal);

        initGroupMedal();
        initGroupChangingAttributes();
        initGroupLevel();
        initGroupCurrentWallet();
        initGroupChips();
        initGroupButtons();
        initGroupGetBonus();
        initGroupOnlineReward();
        initGroupGetOnlineReward();

        //rating
        completeGameModal.addAction(
                Actions.sequence(
                        Actions.delay(2.5f),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                // Runs 2.5 seconds after the modal appears; it is an action on
                                // completeGameModal, so it fires only while that group is on a
                                // stage that is acting.
                                screen.fireShowGroupSuggestRatingEvent();
                                screen.fireCheckAvailableToBuyNewBoardEvent();
                            }
                        }
                )
        );
    }

    public void initGroupGetBonus() {
        // Shown only while getBonusCounter is below MAX_BONUS_COUNTER; the widget slides in from
        // the right after 1.5 seconds.
        if (GameData.getInstance().onlineBonusData.getBonusCounter < Config.MAX_BONUS_COUNTER) {
            groupGetBonus = new GroupGetBonus(this);
            completeGameModal.addActor(groupGetBonus);
            Tweens.fadeIn(groupGetBonus, Tweens.RIGHT, 1.5f);
        }
    }

    /**
     * The wallet is credited before the claim popup is built, so the popup's callback to
     * updateLabelWallet reads the new balance; the interstitial ad is shown only after
     * DELAY_TIME_FOR_INTERSTITIAL_ADS has passed.
     */
    public void fireGetBonusBtnClicked() {
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_claim_bonus_end");
        GameData.getInstance().userData.changeWallet(Config.BONUS_VALUE);
        fireGetBonusEvent();
        completeGameModal.addAction(Actions.sequence(
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        showGroupClaimRewardEvent(Config.BONUS_VALUE);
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

    /**
     * Records the claim, then checks the counter again: below the limit the widget restarts its
     * countdown and gift count, and at the limit it is removed from the modal.
     */
    public void fireGetBonusEvent() {
        GameData.getInstance().onlineBonusData.getBonus();
        if (GameData.getInstance().onlineBonusData.getBonusCounter < Config.MAX_BONUS_COUNTER) {
            groupGetBonus.onCountdown = true;
            groupGetBonus.initGiftRemaining();
        } else {
            groupGetBonus.remove();
        }
    }

    /**
     * The popup is placed at the modal's local origin, which is the screen center, and is handed
     * updateLabelWallet as its callback so the wallet text is refreshed when the popup runs that
     * action.
     */
    public void showGroupClaimRewardEvent(double rewardMoney) {
        GroupClaimReward groupClaimReward = new GroupClaimReward(rewardMoney, new Vector2(0, 0), new RunnableAction() {
            @Override
            public void run() {
                updateLabelWallet();
            }
        });
        // Both the popup's backdrop and its container are centered on that origin.
        groupClaimReward.backgroundOpacity.setPosition(0, 0, Align.center);
        groupClaimReward.container.setPosition(0, 0, Align.center);
        completeGameModal.addActor(groupClaimReward);
    }

    /**
     * Opens the reward dialog that initGroupGetOnlineReward always creates.
     */
    public void fireOnlineRewardGiftBoxClicked() {
        groupGetOnlineReward.show();
    }

    /**
     * Created for every result screen and added last within the modal, without a fade-in, so it
     * draws above all other sections whenever it is shown.
     */
    public void initGroupGetOnlineReward() {
        groupGetOnlineReward = new GroupGetOnlineReward(this);
        completeGameModal.addActor(groupGetOnlineReward);
    }

    /**
     * Mirrors fireGetBonusEvent: records the claim, restarts the countdown while the counter is
     * below MAX_ONLINE_REWARD_COUNTER, and removes the widget once the limit is reached; it does
     * not change the wallet.
     */
    public void fireGetOnlineRewardEvent() {
        GameData.getInstance().onlineRewardData.getReward();
        if (GameData.getInstance().onlineRewardData.getRewardCounter < Config.MAX_ONLINE_REWARD_COUNTER) {
            groupOnlineReward.onCountdown = true;
        } else {
            groupOnlineReward.remove();
        }
    }

    /**
     * Slides in from the left after 1.5 seconds, opposite the bonus widget.
     */
    public void initGroupOnlineReward() {
        if (GameData.getInstance().onlineRewardData.getRewardCounter < Config.MAX_ONLINE_REWARD_COUNTER) {
            groupOnlineReward = new GroupOnlineReward(this);
            completeGameModal.addActor(groupOnlineReward);
            Tweens.fadeIn(groupOnlineReward, Tweens.LEFT, 1.5f);
        }
    }

    /**
     * Medal section 400 units above the modal center, with its image picked from the placement of
     * players[0].
     */
    public void initGroupMedal() {
        groupMedal = new Group();
        groupMedal.setPosition(0, 400, Align.center);
        completeGameModal.addActor(groupMedal);

        Assets.playEffectSound("skipSound", 0, 1);

        int type = screen.handler.players[0].completeType;

        String regionName = "";
        Vector2 size = new Vector2(335, 120);
        boolean isAnimation = false;

        // First place and instant win use a 3x scale pop-in, and every other case slides down by
        // 50 units; an unknown type falls back to the fire medal, and only instant win uses the
        // 210x150 size instead of 335x120.
        switch (type) {
            case Config.COMPLETE_FIRST:
                regionName = "regionMedalFirst";
                isAnimation = true;
                break;
            case Config.COMPLETE_SECOND:
                regionName = "regionMedalSecond";
                break;
            case Config.COMPLETE_THIRD:
                regionName = "regionMedalThird";
                break;
            case Config.COMPLETE_FOURTH:
                regionName = "regionMedalFourth";
                break;
            case Config.COMPLETE_ANTRANG:
                size = new Vector2(210, 150);
                regionName = "regionMedalInstantWin";
                isAnimation = true;
                break;
            default:
                regionName = "regionMedalFire";
                break;
        }
        // The region key is passed through Util.getTextLocale before the atlas lookup, so the
        // medal image can differ by locale.
        regionName = Util.getTextLocale(regionName);

        Image medal = GUI.createImage(Assets.medal.findRegion(regionName), size.x, size.y);
        medal.setPosition(0, 0, Align.center);
        groupMedal.addActor(medal);

        // The pop-in snaps to scale 3 and shrinks to 1 over 0.2 seconds; the slide starts 50 units
        // up and eases to center over 0.2 seconds.
        if (isAnimation) {
            medal.addAction(
                    Actions.sequence(
                            Actions.scaleTo(3f, 3f),
                            Actions.scaleTo(1, 1, 0.2f, Interpolation.slowFast)
                    )
            );
        } else {
            medal.addAction(
                    Actions.sequence(
                            Actions.moveToAligned(0, 50, Align.center),
                            Actions.moveToAligned(0, 0, Align.center, 0.2f, Interpolation.sine)
                    )
            );
        }

    }

    /**
     * Rows comparing wallet and rank before and after the round, 100 units above the modal center.
     */
    public void initGroupChangingAttributes() {
        groupChangingAttributes = new Group();
        groupChangingAttributes.setPosition(0, 100, Align.center);
        completeGameModal.addActor(groupChangingAttributes);

        // oldRank is read before GameData.updateUserRank() is called, so the value from before the
        // round is kept whatever that call does to userData.rank.
        int oldRank = GameData.getInstance().userData.rank;
        int newRank = GameData.updateUserRank();
        double oldWallet = screen.handler.players[0].oldWallet;
        double newWallet = GameData.getInstance().userData.wallet;

        Image coinImage = GUI.createImage(Assets.prime.findRegion("coin"), 60, 60);
        // The wallet arrow is green only when the wallet grew; an equal or smaller wallet gets
        // red.
        Image compareWalletImage = GUI.createImage(
                Assets.prime.findRegion(oldWallet < newWallet ? "arrowRightGreen" : "arrowRightRed"), 40, 40
        );
        Label labelOldWallet = GUI.createLabel(Assets.fontNumber, Util.convertMoneyToString(oldWallet), Color.WHITE);
        // Both wallet labels start at the old value; increaseWalletAnimation then counts the
        // right-hand label from its own text toward newWallet.
        Label labelNewWallet = GUI.createLabel(Assets.fontNumber, Util.convertMoneyToString(oldWallet), Color.WHITE);

        Image rankImage = GUI.createImage(Assets.prime.findRegion("ranking"), 80, 60);
        // The rank colors are reversed: a larger rank number shows red and an equal or smaller one
        // shows green.
        Image compareRankImage = GUI.createImage(
                Assets.prime.findRegion(oldRank < newRank ? "arrowRightRed" : "arrowRightGreen"), 40, 40
        );
        Label labelOldRank = GUI.createLabel(Assets.fontNumber, String.valueOf(oldRank), Color.WHITE);
        // As with the wallet, the new-rank label starts at the old rank and is counted toward
        // newRank.
        Label labelNewRank = GUI.createLabel(Assets.fontNumber, String.valueOf(oldRank), Color.WHITE);

        // Two rows, wallet at y 130 and rank at y 0, each laid out left to right as icon at -500,
        // old value at -250, arrow at 0 and new value at 250.
        coinImage.setPosition(-500, 130, Align.center);
        compareWalletImage.setPosition(0, 130, Align.center);
        labelOldWallet.setPosition(-250, 130, Align.center);
        labelNewWallet.setPosition(250, 130, Align.center);
        rankImage.setPosition(-500, 0, Align.center);
        compareRankImage.setPosition(0, 0, Align.center);
        labelOldRank.setPosition(-250, 0, Align.center);
        labelNewRank.setPosition(250, 0, Align.center);

        groupChangingAttributes.addActor(coinImage);
        groupChangingAttributes.addActor(compareWalletImage);
        groupChangingAttributes.addActor(labelOldWallet);
        groupChangingAttributes.addActor(labelNewWallet);
        groupChangingAttributes.addActor(rankImage);
        groupChangingAttributes.addActor(compareRankImage);
        groupChangingAttributes.addActor(labelOldRank);
        groupChangingAttributes.addActor(labelNewRank);

        // Fade-in delays step by 0.05 seconds per column, from 0.3 to 0.45, and both rows use the
        // same delays.
        Tweens.fadeIn(coinImage, Tweens.RIGHT, 0.3f);
        Tweens.fadeIn(labelOldWallet, Tweens.RIGHT, 0.35f);
        Tweens.fadeIn(compareWalletImage, Tweens.RIGHT, 0.4f);
        Tweens.fadeIn(labelNewWallet, Tweens.RIGHT, 0.45f);

        Tweens.fadeIn(rankImage, Tweens.RIGHT, 0.3f);
        Tweens.fadeIn(labelOldRank, Tweens.RIGHT, 0.35f);
        Tweens.fadeIn(compareRankImage, Tweens.RIGHT, 0.4f);
        Tweens.fadeIn(labelNewRank, Tweens.RIGHT, 0.45f);

        // Counting starts 0.6 seconds in, after the new-value labels have faded in, and takes
        // about 100 ticks spread over 0.9 seconds.
        increaseWalletAnimation(labelNewWallet, oldWallet, newWallet, 0.9f, 0.6f);
        increaseRankAnimation(labelNewRank, oldRank, newRank, 0.9f, 0.6f);

        Assets.playEffectSound("spinSound", 0.6f, 1);
        Assets.playEffectSound("spinStopSound", 1.5f, 1);
    }

    /**
     * Level bar section at the modal center, animating from the level before the round to the
     * current one.
     */
    public void initGroupLevel() {
        groupLevel = new Group();
        groupLevel.setPosition(0, 0, Align.center);
        completeGameModal.addActor(groupLevel);


        // LEVEL
        float oldPercent = LevelManager.getProgressOfCurrentLevel(PlayingData.oldLevel, PlayingData.oldLevelScore);
        // Both values come from getProgressOfCurrentLevel and are used as horizontal scale
        // factors, so 0 means an empty bar and 1 a full one.
        float newPercent = LevelManager.getProgressOfCurrentLevel(
                GameData.getInstance().userData.level, GameData.getInstance().userData.levelScore
        );

        Image containerLong = GUI.createImage(Assets.level.findRegion("containerLong"), 430, 15);
        Image progressLong = GUI.createImage(Assets.level.findRegion("progressLong"), 430, 13);
        Label labelLevel = GUI.createLabel(Assets.font, String.format("Lv. %s", PlayingData.oldLevel), Color.WHITE);

        // The 430-wide bar starts at x -215 so it is centered, and its origin is its left edge so
        // scaling on x fills from the left; for example, oldPercent 0.4 draws 172 units.
        progressLong.setPosition(-215, 0, Align.left);
        progressLong.setScale(oldPercent, 1);
        progressLong.setOrigin(Align.left);

        containerLong.setPosition(-215, 0, Align.left);
        labelLevel.setPosition(-270, 0, Align.center);
        labelLevel.setFontScale(0.8f);

        groupLevel.addActor(progressLong);
        // The container is added after the progress image so the frame draws over the fill.
        groupLevel.addActor(containerLong);
        groupLevel.addActor(labelLevel);

        Tweens.fadeIn(groupLevel, Tweens.RIGHT, 0.3f);

        // On a level-up the bar waits 1.5 seconds, fills to full in 0.2 seconds, snaps to empty,
        // waits 0.2 seconds and grows to newPercent; the label switches at 1.7 seconds, when the
        // bar reaches full.
        if (GameData.getInstance().userData.level > PlayingData.oldLevel) {
            progressLong.addAction(
                    Actions.sequence(
                            Actions.delay(1.5f),
                            Actions.scaleTo(1, 1, 0.2f),
                            Actions.scaleTo(0, 1),
                            Actions.delay(0.2f),
                            Actions.scaleTo(newPercent, 1, 0.2f)
                    ));

            labelLevel.addAction(
                    Actions.sequence(
                            Actions.delay(1.7f),
                            new RunnableAction() {
                                @Override
                                public void run() {
                                    labelLevel.setText(String.format("Lv. %s", GameData.getInstance().userData.level));
                                }
                            }
                    )
            );
        } else {
            // Without a level-up the bar grows or shrinks from oldPercent straight to newPercent
            // over 0.3 seconds after the same 1.5-second delay.
            progressLong.addAction(
                    Actions.sequence(
                            Actions.delay(1.5f),
                            Actions.scaleTo(newPercent, 1, 0.3f))
            );
        }
    }

    /**
     * Current balance shown 75 units below center; the label sits in its own groupWallet, whose
     * origin is set to center for the scale pulse in updateLabelWallet.
     */
    public void initGroupCurrentWallet() {
        groupCurrentWallet = new Group();
        groupCurrentWallet.setPosition(0, -75, Align.center);
        completeGameModal.addActor(groupCurrentWallet);

        groupWallet = new Group();
        labelWallet = GUI.createLabel(Assets.fontNumber,
                String.format("$%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet)),
                Config.COLOR_YELLOW);
        groupWallet.setPosition(0, 0, Align.center);
        groupWallet.setOrigin(Align.center);
        labelWallet.setPosition(0, 0, Align.center);
        groupCurrentWallet.addActor(groupWallet);
        groupWallet.addActor(labelWallet);

        Tweens.fadeIn(groupCurrentWallet, Tweens.RIGHT, 2.2f);
    }

    /**
     * Chip row 200 units below center; chips are built in index order, so child i of groupChips is
     * the chip for betMoneyAvailable[i].
     */
    public void initGroupChips() {
        groupChips = new Group();
        groupChips.setPosition(0, -200, Align.center);
        completeGameModal.addActor(groupChips);

        betMoneyAvailable = getBetMoneyAvailable();
        for (int i = 0; i < betMoneyAvailable.length; i++) {
            Group groupChip = new Group();

            // The chip image is picked by position, chip0 to chip3, not by stake amount.
            String regionName = String.format("chip%s", i);
            Image chip = GUI.createImage(
                    Assets.chip.findRegion(regionName), 150, 150);
            Label labelChipMoney = GUI.createLabel(Assets.fontNumber, Util.convertMoneyToShortString(betMoneyAvailable[i]), Color.WHITE);

            // x = (i - 1.5) * 190 spaces the four chips 190 apart around the center: i 0 to 3
            // gives -285, -95, 95 and 285.
            groupChip.setPosition((i - 1.5f) * 190, 0, Align.center);
            chip.setPosition(0, 0, Align.center);
            labelChipMoney.setPosition(0, -100, Align.center);
            labelChipMoney.setFontScale(0.75f);

            groupChip.addActor(chip);
            groupChip.addActor(labelChipMoney);
            groupChips.addActor(groupChip);

        }

        // Preselects the chip matching the current stake when the wallet still covers it; when
        // none matches, chip 0 is selected, and if several match, each is selected in turn and the
        // last one stays selected.
        boolean isFirstBoard = true;
        for (int i = 0; i < betMoneyAvailable.length; i++) {
            if (PlayingData.betMoney == betMoneyAvailable[i] && GameData.getInstance().userData.wallet >= betMoneyAvailable[i]) {
                isFirstBoard = false;
                selectBoard(i);
            }
            final int finalI = i;
            Tweens.touch(groupChips.getChild(i), new RunnableAction() {
                @Override
                public void run() {
                    // Taps on the chip whose stake is already selected are ignored, so its
                    // animations are not restarted.
                    if (betMoneyAvailable[finalI] != PlayingData.betMoney) {
                        selectBoard(finalI);
                    }
                }
            });
        }
        if (isFirstBoard) {
            selectBoard(0);
        }
        Tweens.fadeIn(groupChips, Tweens.RIGHT, 2.2f);
    }

    /**
     * Stores the stake for chip number in PlayingData.betMoney and restyles the row; child 0 of
     * each chip group is the image and child 1 is the amount label, matching the add order in
     * initGroupChips.
     */
    public void selectBoard(int number) {
        PlayingData.betMoney = betMoneyAvailable[number];

        for (int index = 0; index < betMoneyAvailable.length; index++) {
            Group chip = (Group) groupChips.getChild(index);
            if (index == number) {
                // Two quick horizontal flips taking 0.4 seconds in all; the looping hop added next
                // runs alongside but starts with a 2-second wait, so the flips finish first.
                chip.getChild(0).addAction(
                        Actions.sequence(
                                Actions.scaleTo(0, 1, 0.1f, Interpolation.sine),
                                Actions.scaleTo(1, 1, 0.1f, Interpolation.sine),
                                Actions.scaleTo(0, 1, 0.1f, Interpolation.sine),
                                Actions.scaleTo(1, 1, 0.1f, Interpolation.sine)
                        )
                );

                // Loops forever: every 2 seconds the chip hops 10 units, settles, hops 5 units and
                // settles, 0.8 seconds per hop cycle.
                chip.getChild(0).addAction(
                        Actions.forever(
                                Actions.sequence(
                                        Actions.delay(2),
                                        Actions.moveToAligned(0, 10, Align.center, 0.2f, Interpolation.sine),
                                        Actions.moveToAligned(0, 0, Align.center, 0.2f, Interpolation.sine),
                                        Actions.moveToAligned(0, 5, Align.center, 0.2f, Interpolation.sine),
                                        Actions.moveToAligned(0, 0, Align.center, 0.2f, Interpolation.sine)
                                )
                        )
                );

                chip.getChild(1).setColor(new Color(0xffcc67ff));
            } else {
                // Clearing actions stops the endless hop, and position and scale are reset because
                // the chip may be stopped mid-hop or mid-flip.
                chip.getChild(0).clearActions();
                chip.getChild(0).setPosition(0, 0, Align.center);
                chip.getChild(0).setScale(1);
                chip.getChild(1).setColor(Color.WHITE);
            }
        }
    }

    /**
     * Exit, new game and continue buttons, 400 units below center.
     */
    public void initGroupButtons() {
        groupButtons = new Group();
        groupButtons.setPosition(0, -400, Align.center);
        completeGameModal.addActor(groupButtons);

        Group btnBack = GUI.createButton(
                Assets.buttons.findRegion("btnGreen"),
                Assets.texts.findRegion(Util.getTextLocale("regionExit")),
                BTN_SIZE.x, BTN_SIZE.y,
                146, 61
        );
        Group btnPlayAgain = GUI.createButton(
                Assets.buttons.findRegion("btnGreen"),
                Assets.texts.findRegion(Util.getTextLocale("regionNewGame")),
                BTN_SIZE.x, BTN_SIZE.y,
                185, 62
        );
        Group btnMore = GUI.createButton(
                Assets.buttons.findRegion("btnBlue"),
                Assets.texts.findRegion(Util.getTextLocale("regionContinuePlay")),
                BTN_SIZE.x, BTN_SIZE.y,
                198, 66
        );

        btnBack.setPosition(-300, 0, Align.center);
        btnPlayAgain.setPosition(0, 0, Align.center);
        btnMore.setPosition(300, 0, Align.center);

        groupButtons.addActor(btnBack);
        groupButtons.addActor(btnPlayAgain);
        groupButtons.addActor(btnMore);

        // Each button logs an analytics event and passes control to the screen; this group does
        // not remove itself here.
        Tweens.touch(btnBack, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_backhome_end");
                screen.fireBackToMenuEvent();
            }
        });

        Tweens.touch(btnPlayAgain, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_newdesk_end");
                screen.fireStartNewBoardEvent();
            }
        });

        Tweens.touch(btnMore, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_continue_end");
                screen.fireContinuePlayEvent();
            }
        });
        // Only the continue button gets the bounce effect.
        Tweens.bounce2(btnMore);

        Tweens.fadeIn(groupButtons, Tweens.LEFT, 2.2f);
    }

    /**
     * Picks four consecutive entries of Config.BET_MONEY ending at the highest index i, with i at
     * least 3, whose stake the wallet covers; i equal to 3 is the fallback, giving the first four.
     * For example, with six entries and a wallet covering entry 4 but not entry 5, the window is
     * entries 1 to 4. With fewer than four entries the loop never runs and all four stakes stay 0.
     */
    public double[] getBetMoneyAvailable() {
        double[] betMoneyList = new double[4];
        double[] moneyList = Config.BET_MONEY;
        double wallet = GameData.getInstance().userData.wallet;
        for (int i = moneyList.length - 1; i >= 3; i--) {
            if (wallet >= moneyList[i] || i == 3) {
                betMoneyList[0] = moneyList[i - 3];
                betMoneyList[1] = moneyList[i - 2];
                betMoneyList[2] = moneyList[i - 1];
                betMoneyList[3] = moneyList[i];
                break;
            }
        }
        return betMoneyList;
    }

    /**
     * Counts a money label toward end in steps of ceil(|end - begin| / 100), one step every
     * durationPerItem / 100 seconds after delay, so about 100 ticks. For example, 1000 to 1250
     * uses step 3 and lands exactly on 1250 on the 84th tick. When begin equals end the step is 0
     * and the first tick writes end.
     */
    public static void increaseWalletAnimation(final Label label, double begin, final double end, float durationPerItem, final float delay) {
        final double step = Math.ceil(Math.abs((float) (end - begin) / 100));
        final float duration = durationPerItem / 100;

        double valueStep = 0;
        if (begin > end) {
            valueStep = -step;
        } else {
            valueStep = step;
        }
        final double finalStep = valueStep;
        Timer timer = new Timer();
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                Label stepLabel = label;
                // Each tick re-reads the label text with dots removed, so the label must hold a
                // number in that format and it must not be changed by anything else while
                // counting.
                double value = Double.parseDouble(stepLabel.getText().replace(".", "").toString());
                if ((finalStep >= 0 && value + finalStep >= end) || (finalStep < 0 && value + finalStep <= end)) {
                    // A negative target is shown as 0.
                    if (end < 0) {
                        stepLabel.setText(Util.convertMoneyToString(0));
                    } else {
                        stepLabel.setText(Util.convertMoneyToString(end));
                    }
                    // The task repeats until stopped, so this Timer is stopped and cleared once
                    // the target is written.
                    timer.stop();
                    timer.clear();
                } else {
                    stepLabel.setText(Util.convertMoneyToString(value + finalStep));
                }
            }
        }, delay, duration);
    }


    /**
     * Same counting scheme for whole numbers; for example, a rank going from 57 to 40 gives range
     * 17 and step ceil(0.17) = 1, so it counts down one per tick for 17 ticks.
     */
    public static void increaseRankAnimation(final Label label, int begin, final int end, float durationPerItem, final float delay) {
        int rangeValue = Math.abs(end - begin);
        final int step = (int) Math.ceil(Math.abs(rangeValue / 100f));
        final float duration = durationPerItem / 100;

        int valueStep = 0;
        if (begin > end) {
            valueStep = -step;
        } else {
            valueStep = step;
        }
        final int finalStep = valueStep;
        Timer timer = new Timer();
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                Label stepLabel = label;
                // Rank text is parsed as plain digits, without the dot stripping used for money.
                int value = Integer.parseInt(stepLabel.getText().toString());
                if ((finalStep >= 0 && value + finalStep >= end) || (finalStep < 0 && value + finalStep <= end)) {
                    if (end < 0) {
                        stepLabel.setText(String.valueOf(0));
                    } else {
                        stepLabel.setText(String.valueOf(end));
                    }
                    timer.stop();
                    timer.clear();
                } else {
                    stepLabel.setText(String.valueOf(value + finalStep));
                }
            }
        }, delay, duration);
    }

    /**
     * Re-reads the balance from GameData rather than taking an amount, then pulses the wallet to
     * 1.2 scale and back over 0.2 seconds.
     */
    public void updateLabelWallet() {
        Assets.playEffectSound("spinStopSound", 0, 1);
        labelWallet.setText(String.format("$%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet)));

        groupWallet.addAction(
                Actions.sequence(
                        Actions.scaleTo(1.2f, 1.2f, 0.1f),
                        Actions.scaleTo(1f, 1f, 0.1f)
                )
        );
    }

    /**
     * Adds the message to the screen's stage rather than to this group, so it does not depend on
     * this group staying on screen, and removes itself about 2.2 seconds later.
     */
    public void alert(String msg) {
        final Label labelAlert = GUI.createLabel(Assets.font, msg, Color.WHITE, 0.5f);
        labelAlert.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        labelAlert.setVisible(false);
        screen.stage.addActor(labelAlert);

        // Alpha is set to 0 before the label becomes visible so it never flashes at full opacity;
        // while fading in it rises 20 units over 0.5 seconds, then holds 1.5 seconds and fades out
        // over 0.2 seconds.
        labelAlert.addAction(
                Actions.parallel(
                        Actions.sequence(
                                Actions.alpha(0),
                                Actions.visible(true),
                                Actions.alpha(1, 0.2f)
                        ),
                        Actions.sequence(
                                Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 20, Align.center, 0.5f, Interpolation.sine),
                                Actions.delay(1.5f),
                                Actions.alpha(0, 0.2f),
                                new RunnableAction() {
                                    @Override
                                    public void run() {
                                        labelAlert.remove();
                                    }
                                }
                        )
                )
        );
    }
}
