/*
 * Shows a bonus button on the menu in one of two states: waiting for a countdown or ready to
 * claim. The constructor sets onCountdown from the time since onlineBonusData.lastTimeToGetBonus,
 * and init reads it to pick the state, building nothing once getBonusCounter passes
 * Config.MAX_BONUS_COUNTER. Both states start from initBasicButton, which replaces groupContainer
 * with the button image, the bonus value label and five looping star effects. The countdown state
 * starts a Timer that updates the remaining-time label each second and rebuilds the group as
 * claimable when time runs out. The claimable state sends taps to screen.fireGetBonusBtnClicked.
 */
package com.raltebex.tlmn.classes.menugroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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
import com.raltebex.tlmn.screens.MenuScreen;

import core.GUI;
import core.Util;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class GroupGetBonus extends Group {
    /**
     * Width and height given to the button image in initBasicButton.
     */
    public final Vector2 GIFT_SIZE = new Vector2(300, 90);
    public MenuScreen screen;

    public Group groupContainer;
    public Image imgBtnBonus;
    public Label labelBonusValue, labelTimeRemaining;
    public Vector2 posCenter;

    /**
     * Read by init to choose the state, so it must be set before init runs.
     */
    public boolean onCountdown;

    public GroupGetBonus(MenuScreen screen){
        this.screen = screen;
        // 15 minute countdown between bonuses
        this.onCountdown = (System.currentTimeMillis() - GameData.getInstance().onlineBonusData.lastTimeToGetBonus) < Config.BONUS_COUNTDOWN ;
        init();
    }

    public void init() {
        // The test uses <=, so a counter equal to the maximum still shows the button; above it
        // nothing is added and posCenter stays null.
        if(GameData.getInstance().onlineBonusData.getBonusCounter <= Config.MAX_BONUS_COUNTER){
            // Both states center groupContainer here, 250 left of the right edge and 55 up from
            // the bottom.
            posCenter = new Vector2(Config.WIDTH - 250, 55);
            if(onCountdown){
                initGiftRemaining();
            } else {
                initGiftAvailable();
            }

        }
    }

    public void initGiftRemaining() {
        initBasicButton();
        // Remaining time is the countdown minus the time since the last claim; with a 900000 ms
        // countdown and 300000 ms elapsed this gives 600000 ms.
        long timeRemaining = Config.BONUS_COUNTDOWN - (System.currentTimeMillis() - GameData.getInstance().onlineBonusData.lastTimeToGetBonus);
        Image timeRemainingBackground = GUI.createImage(Assets.prime.findRegion("darkBadge"), 80, 30);

        labelTimeRemaining = GUI.createLabel(Assets.fontNumber, Util.convertMillisToMinuteAndSecond(timeRemaining), Color.WHITE);
        groupContainer.setPosition(posCenter.x, posCenter.y, Align.center);
        timeRemainingBackground.setPosition(80, -25, Align.center);

        labelTimeRemaining.setFontScale(0.5f);
        labelTimeRemaining.setPosition(80, -25, Align.center);

        Label labelClaimTime = GUI.createLabel(Assets.font, Util.getTextLocale("getBonusClaimAfter"), Color.BLACK , 0.6f);
        // Puts the label's right edge 10 left of the badge: badge center 80 minus half its width
        // minus 10 minus half the label width, so with an 80-wide badge the label is centered at
        // 30 minus half its width.
        labelClaimTime.setPosition(80 - timeRemainingBackground.getWidth()/2 - 10 - labelClaimTime.getPrefWidth()/2, -25, Align.center);

        groupContainer.addActor(labelClaimTime);
        groupContainer.addActor(timeRemainingBackground);
        groupContainer.addActor(labelTimeRemaining);

        addActor(groupContainer);
        // Started last because each tick writes to labelTimeRemaining, which must exist by then.
        startTimeCountdown();
    }

    void initBasicButton() {
        // Removing the old container keeps a rebuild, such as the switch from countdown to
        // claimable, from stacking two buttons.
        if(groupContainer != null){
            groupContainer.remove();
        }
        groupContainer = new Group();
        imgBtnBonus = GUI.createImage(Assets.prime.findRegion("get_button"), GIFT_SIZE.x, GIFT_SIZE.y);
        imgBtnBonus.setPosition(0, -5, Align.center);

        groupContainer.addActor(imgBtnBonus);

        // Any scaling of the button pivots about its bottom edge.
        imgBtnBonus.setOrigin(Align.bottom);

        labelBonusValue = GUI.createLabel(Util.convertMoneyToString(Config.BONUS_VALUE), Color.PURPLE);
        labelBonusValue.setPosition(30, 7, Align.center);
        groupContainer.addActor(labelBonusValue);

        // Each star gets its own random scale and timing, so the five flicker out of step.
        for (int i = 0; i < 5; i++) {
            initStarEffect();
        }
    }

    public void initGiftAvailable(){
        initBasicButton();
        Label labelClaimNow = GUI.createLabel(Assets.font, Util.getTextLocale("getBonusClaimNow"), Color.BLACK, 0.7f);
        labelClaimNow.setPosition(30, -27, Align.center);
        groupContainer.addActor(labelClaimNow);

        groupContainer.setPosition(posCenter.x, posCenter.y, Align.center);

        addActor(groupContainer);
        Tweens.touch(groupContainer, new RunnableAction(){
            @Override
            public void run() {
                screen.fireGetBonusBtnClicked();
            }
        });
    }

    public void startTimeCountdown(){
        // Kept in a final local so the task can stop its own timer.
        final Timer timer = new Timer();
        // Delay 0 and interval 1 second: the first tick runs at once, then one per second until
        // stopped.
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                long timeRemaining = Config.BONUS_COUNTDOWN - (System.currentTimeMillis() - GameData.getInstance().onlineBonusData.lastTimeToGetBonus);
                // initBasicButton removes the countdown container, so the claimable button
                // replaces it; stopping the timer ends the ticks.
                if(timeRemaining < 0) {
                    initGiftAvailable();
                    timer.stop();
                }
                updateTimeRemaining(timeRemaining);
            }
        }, 0, 1);
    }

    public void updateTimeRemaining(long millis){
        labelTimeRemaining.setText(Util.convertMillisToMinuteAndSecond(millis));
    }

    /**
     * Hidden at first, so the first grow-and-shrink cycle is unseen; the run step at the end of
     * each cycle places and shows the star.
     */
    void initStarEffect(){
        final Image star = GUI.createImage(Assets.prime.findRegion("flicker1"));
        groupContainer.addActor(star);
        star.setVisible(false);
        runStartEffect(star);
    }

    /**
     * Each cycle scales to a random 0.2–0.5 size over 0.5–1 s, then shrinks to zero while moving,
     * then jumps to a random point with x in −130..130 and y in −30..0. The random values and the
     * moveBy distance are computed once here, so every cycle of a given star repeats the same
     * sizes, durations and vertical move.
     */
    void runStartEffect(final Actor actor) {
        float scaleX = Util.getRandomFloatNumberInRange(0.2f, 0.5f);
        float scaleY = Util.getRandomFloatNumberInRange(0.2f, 0.5f);
        ScaleToAction scaleAction = scaleTo(scaleX, scaleY, Util.getRandomFloatNumberInRange(0.5f, 1f));
        actor.addAction(forever(
                sequence(scaleAction,
                    parallel(
                        scaleTo(0, 0, Util.getRandomFloatNumberInRange(1f, 2f)),
                        Actions.moveBy(0, actor.getY(1) - 60, Util.getRandomFloatNumberInRange(1f, 2f))
                    ),
                run(new Runnable() {
                    @Override
                    public void run() {
                        actor.setPosition(Util.getRandomNumberInRange(-130,130), Util.getRandomNumberInRange(-30,0), Align.center);
                        actor.setVisible(true);
                    }
                })
        )));
    }
}
