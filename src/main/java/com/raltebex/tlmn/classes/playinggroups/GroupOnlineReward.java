/*
 * Builds a tappable gift box with a rotating sunshine halo behind it, offering the online reward
 * on the game-complete screen. The gift is built only while the reward counter has not passed its
 * maximum. The constructor first records whether the reward cooldown is still running, then init
 * decides whether to build the gift. Taps on the box are forwarded to the owning
 * GroupCompleteGame.
 */
package com.raltebex.tlmn.classes.playinggroups;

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

import core.GUI;

public class GroupOnlineReward extends Group {
    public Group groupContainer;
    public Image giftBox, sunshine;
    public boolean onCountdown;
    public Label labelTimeRemaining;
    public final Vector2 GIFT_SIZE = new Vector2(90, 90);
    public Vector2 posCenter;
    public GroupCompleteGame groupCompleteGameScreen;

    public GroupOnlineReward(GroupCompleteGame groupCompleteGameScreen) {
        this.groupCompleteGameScreen = groupCompleteGameScreen;
        // Countdown runs for 20 minutes after the last collected reward
        onCountdown = System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward < Config.ONLINE_REWARD_COUNTDOWN;
        init();
    }

    public void init() {
        // With <= the gift is still built when the counter equals the maximum; above it nothing is
        // added and groupContainer, giftBox and sunshine stay null.
        if (GameData.getInstance().onlineRewardData.getRewardCounter <= Config.MAX_ONLINE_REWARD_COUNTER) {
            // Must be set before initGiftAvailable, which reads it to place the container.
            posCenter = new Vector2(-Config.WIDTH / 2f + 400, -400);

            initGiftAvailable();
        }
    }

    public void initGiftAvailable() {
        groupContainer = new Group();
        giftBox = GUI.createImage(Assets.prime.findRegion("onlineRewardBox"), GIFT_SIZE.x, GIFT_SIZE.y);
        sunshine = GUI.createImage(Assets.prime.findRegion("sunshine"), GIFT_SIZE.x * 2, GIFT_SIZE.y * 2);

        groupContainer.setPosition(posCenter.x, posCenter.y, Align.center);
        // Both images are centred on the container's origin, so the container's position is their
        // shared centre; the halo is twice the box size, reaching 45 px past each edge.
        giftBox.setPosition(0, 0, Align.center);
        sunshine.setPosition(0, 0, Align.center);

        // Adding the halo first draws it behind the box.
        groupContainer.addActor(sunshine);
        groupContainer.addActor(giftBox);

        addActor(groupContainer);
        Tweens.touch(giftBox, new RunnableAction() {
            @Override
            public void run() {
                groupCompleteGameScreen.fireOnlineRewardGiftBoxClicked();
            }
        });

        sunshine.setOrigin(Align.center);
        // 10 degrees every 0.1 s is a steady 100 degrees per second.
        sunshine.addAction(Actions.forever(Actions.rotateBy(10, 0.1f)));

        // A bottom origin keeps the box's base fixed while it squashes to 1.2 by 0.8 and back, one
        // cycle every 1.4 s.
        giftBox.setOrigin(Align.bottom);
        giftBox.addAction(Actions.forever(Actions.sequence(
                        Actions.scaleTo(1.2f, 0.8f, 0.7f),
                        Actions.scaleTo(1f, 1f, 0.7f)
                )
        ));
    }
}
