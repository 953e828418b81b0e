/*
 * Shows a tappable gift box on the menu with a sun-ray image spinning behind it and the box
 * squashing and stretching in a loop. Tapping the box hands control to
 * screen.fireOnlineRewardGiftBoxClicked. Nothing is built once the reward counter exceeds
 * Config.MAX_ONLINE_REWARD_COUNTER.
 */
package com.raltebex.tlmn.classes.menugroups.onlinereward;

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
import com.raltebex.tlmn.screens.MenuScreen;

import core.GUI;

public class GroupOnlineReward extends Group {
    public Group groupContainer;
    public Image giftBox, sunshine;
    public MenuScreen screen;
    public Label labelTimeRemaining;
    public Vector2 posCenter;
    public boolean onCountdown;
    public final Vector2 GIFT_SIZE = new Vector2(90, 90);

    public GroupOnlineReward(MenuScreen screen) {
        this.screen = screen;

        // True while fewer than Config.ONLINE_REWARD_COUNTDOWN milliseconds have passed since the
        // last claim.
        onCountdown = System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward < Config.ONLINE_REWARD_COUNTDOWN;

        init();
    }

    public void init() {
        if (GameData.getInstance().onlineRewardData.getRewardCounter <= Config.MAX_ONLINE_REWARD_COUNTER) {
            // The box centre sits 250 units left of screen centre and 60 units up from the bottom.
            posCenter = new Vector2((Config.CENTER.x) - 250, 60);
            initGiftAvailable();
        }
    }

    public void initGiftAvailable() {
        groupContainer = new Group();

        giftBox = GUI.createImage(Assets.prime.findRegion("onlineRewardBox"), GIFT_SIZE.x, GIFT_SIZE.y);
        sunshine = GUI.createImage(Assets.prime.findRegion("sunshine"), GIFT_SIZE.x * 2, GIFT_SIZE.y * 2);

        groupContainer.setPosition(posCenter.x, posCenter.y, Align.center);
        giftBox.setPosition(0, 0, Align.center);
        sunshine.setPosition(0, 0, Align.center);

        // The rays are added before the box so that they are drawn beneath it.
        groupContainer.addActor(sunshine);
        groupContainer.addActor(giftBox);

        addActor(groupContainer);

        Tweens.touch(giftBox, new RunnableAction() {
            @Override
            public void run() {
                screen.fireOnlineRewardGiftBoxClicked();
            }
        });


        sunshine.setOrigin(Align.center);
        // Rotating by 10 degrees every 0.1 s gives 100 degrees per second, with no end.
        sunshine.addAction(Actions.forever(Actions.rotateBy(10, 0.1f)));


        // A bottom origin keeps the box's base fixed while it widens to 1.2 and flattens to 0.8
        // over 0.7 s, then returns, a 1.4 s cycle.
        giftBox.setOrigin(Align.bottom);
        giftBox.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.scaleTo(1.2f, 0.8f, 0.7f),
                                Actions.scaleTo(1f, 1, 0.7f)
                        )
                )
        );
    }


}
