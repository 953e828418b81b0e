/*
 * Shows the online bonus button on the game-complete panel, either ready to claim or counting down
 * until the next claim. The constructor picks the mode from the time since GameData's last claim,
 * then init builds a shared button container and adds either a claim label whose touch handler
 * calls GroupCompleteGame.fireGetBonusBtnClicked, or a countdown badge refreshed once a second by
 * a Timer. When the countdown passes zero the container is rebuilt in its claimable form. Five
 * star images loop a random grow, shrink and rise animation over the button.
 */
package com.raltebex.tlmn.classes.playinggroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.data.GameData;

import core.GUI;
import core.Util;

public class GroupGetBonus extends Group {

    public Vector2 posCenter;
    public Label labelTimeRemaining;
    public Label labelBonusValue;
    /**
     * Set once in the constructor; the timer's later rebuild does not update it.
     */
    public boolean onCountdown;
    public Image imgBtnBonus;
    public Group groupContainer;
    public final Vector2 GIFT_SIZE = new Vector2(300,90);

    GroupCompleteGame groupCompleteGameScreen;

    public GroupGetBonus(GroupCompleteGame screen) {
        this.groupCompleteGameScreen = screen;
        // True while fewer than BONUS_COUNTDOWN milliseconds have passed since the last claim.
        onCountdown = System.currentTimeMillis() - GameData.getInstance().onlineBonusData.lastTimeToGetBonus < Config.BONUS_COUNTDOWN;
        init();
    }

    public void init() {
        // When the claim counter is above MAX_BONUS_COUNTER nothing is built and posCenter stays
        // null.
        if (GameData.getInstance().onlineBonusData.getBonusCounter <= Config.MAX_BONUS_COUNTER) {
            posCenter = new Vector2( Config.WIDTH/2.0f - 300 , -400);

            if (onCountdown) {
                initGiftRemaining();
            } else {
                initGiftAvailable();
            }
        }
    }

    public void initGiftRemaining() {
        initBasicButton();

        // Milliseconds left; for example, with a 600000 ms countdown and a claim 420000 ms ago,
        // 180000 ms (three minutes) remain.
        long diffTime = Config.BONUS_COUNTDOWN - (System.currentTimeMillis() - GameData.getInstance().onlineBonusData.lastTimeToGetBonus);

        final Image imageDarkBackground = GUI.createImage(
                Assets.prime.findRegion("darkBadge"),
                80, 30);

        labelTimeRemaining = GUI.createLabel(Assets.fontNumber, Util.convertMillisToMinuteAndSecond(diffTime), Color.WHITE);

        groupContainer.setPosition(posCenter.x,posCenter.y, Align.center);
        imageDarkBackground.setPosition(80, -25, Align.center);
        labelTimeRemaining.setFontScale(0.5f);
        labelTimeRemaining.setPosition(80, -25, Align.center);

        Label labelInfo = GUI.createLabel(Assets.font,
                Util.getTextLocale("getBonusClaimAfter"),
                Color.BLACK, 0.6F);

        // Right-aligns the text to the badge: the badge is 80 wide and centered at 80, so its left
        // edge is at 40, and centering the label at 30 minus half its width puts its right edge 10
        // units left of that edge.
        labelInfo.setPosition(  80 - imageDarkBackground.getWidth()/2 - 10 - labelInfo.getPrefWidth()/2 , -25, Align.center);
        groupContainer.addActor(labelInfo);
        groupContainer.addActor(imageDarkBackground);
        groupContainer.addActor(labelTimeRemaining);

        addActor(groupContainer);

        startTimeCountdown();
    }

    void initBasicButton() {
        // Drops any previous container, so the rebuild from the timer replaces the countdown form
        // instead of stacking on top of it.
        if (groupContainer != null)
            groupContainer.remove();
        groupContainer = new Group();

        imgBtnBonus = GUI.createImage(
                Assets.prime.findRegion("get_button"),
                GIFT_SIZE.x,GIFT_SIZE.y
        );

        imgBtnBonus.setPosition(0,-5, Align.center);
        groupContainer.addActor(imgBtnBonus);
        imgBtnBonus.setOrigin(Align.center);

        labelBonusValue = GUI.createLabel(Util.convertMoneyToString(Config.BONUS_VALUE), Color.PURPLE);
        labelBonusValue.setPosition(30,  7, Align.center);
        groupContainer.addActor(labelBonusValue);
        //Star effect
        for(int index=0;index<5;index++) {
            initStarEffect();
        }
    }

    public void initGiftAvailable() {
        initBasicButton();

        Label labelInfo = GUI.createLabel(Assets.font,
                Util.getTextLocale("getBonusClaimNow"),
                Color.BLACK, 0.7F);
        labelInfo.setPosition(30, -27, Align.center);
        groupContainer.addActor(labelInfo);
        groupContainer.setPosition(posCenter.x, posCenter.y, Align.center);

        addActor(groupContainer);
        // The handler is attached to the whole container rather than to imgBtnBonus alone.
        Tweens.touch(groupContainer, new RunnableAction() {
            @Override
            public void run() {
                groupCompleteGameScreen.fireGetBonusBtnClicked();
            }
        });
    }

    public void startTimeCountdown(){
        // A new Timer per call; a delay of 0 and an interval of 1 run the task at once and then
        // about every second until stop is called.
        final Timer timer = new Timer();
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                long diffTime = Config.BONUS_COUNTDOWN - (System.currentTimeMillis() - GameData.getInstance().onlineBonusData.lastTimeToGetBonus);
                // Once time has run out, the button is rebuilt as claimable and the timer is
                // stopped; updateTimeRemaining still runs on this tick and writes to the label
                // held in labelTimeRemaining.
                if(diffTime<0) {
                    initGiftAvailable();
                    timer.stop();
                }
                updateTimeRemaining(diffTime);
            }
        },0,1);
    }

    public void updateTimeRemaining(long millis){
        // Needs labelTimeRemaining to exist, and only initGiftRemaining creates it.
        labelTimeRemaining.setText(Util.convertMillisToMinuteAndSecond(millis));
    }

    void initStarEffect() {
        final Image imgSubStar = GUI.createImage(Assets.prime.findRegion("flicker1") );
        groupContainer.addActor(imgSubStar);
        // Hidden at first, so a star shows only after its first cycle has moved it to a random
        // spot.
        imgSubStar.setVisible(false);
        runStartEffect(imgSubStar);
    }
    void runStartEffect(final Actor actor){
        // Target scale and durations are drawn once per star, so each star repeats the same timing
        // on every loop.
        float scaleX = Util.getRandomFloatNumberInRange(0.2f,0.5f);
        float scaleY = Util.getRandomFloatNumberInRange(0.2f,0.5f);

        ScaleToAction scaleAction = Actions.scaleTo(scaleX,scaleY,Util.getRandomFloatNumberInRange(0.5f,1.0f));
        ParallelAction parallelAction = Actions.parallel(
                Actions.scaleTo(0,0,Util.getRandomFloatNumberInRange(1.0f,2.0f)),
                Actions.moveBy(0,actor.getY(Align.center) - 60,Util.getRandomFloatNumberInRange(1.0f,2.0f))
        );
        actor.addAction(Actions.forever(Actions.sequence(
                scaleAction,
                parallelAction,
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // New random spot over the button: x between -130 and 130 and y between
                        // -30 and 0, relative to the container.
                        actor.setPosition(Util.getRandomNumberInRange(-130,130),
                                Util.getRandomNumberInRange(-30,0),Align.center);
                        actor.setVisible(true);
                    }
                })
        )));
    }
}
