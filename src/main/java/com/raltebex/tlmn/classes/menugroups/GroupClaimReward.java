/*
 * A reward popup that runs itself: the constructor builds and starts everything, and nothing has
 * to be called afterwards. It dims the screen, plays a sound and a particle effect, pops in the
 * amount, and shows spinning rays after 0.36 s. After 1.5 s it flies the container to toPosition,
 * shrinks it, runs the caller's action and removes itself from its parent.
 */
package com.raltebex.tlmn.classes.menugroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Events;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;
import core.classes.ActorParticleEffect;

public class GroupClaimReward extends Group {
    public ActorBackgroundOpacity backgroundOpacity;
    public Image sunshine;
    public ActorParticleEffect effect;
    public Group labelMoney;
    public Group container;
    public Group btnClaim;


    public GroupClaimReward(double _moneyReward, Vector2 toPosition, RunnableAction runnableAction) {
        backgroundOpacity = new ActorBackgroundOpacity(Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.3f));
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        addActor(backgroundOpacity);

        container = new Group();
        container.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        addActor(container);

        sunshine = GUI.createImage(Assets.prime.findRegion("sunshine2"), 500, 500);
        sunshine.setColor(255, 255, 255, 1);
        sunshine.setPosition(0, 0, Align.center);
        container.addActor(sunshine);
        sunshine.setVisible(false);
        // The rays appear just after the 0.3 s label pop and spin 5 degrees every 0.1 s, which is
        // 50 degrees per second, until the popup is removed.
        sunshine.addAction(Actions.sequence(Actions.delay(0.36f), Actions.visible(true), Actions.forever(Actions.rotateBy(5, 0.1f))));

        effect = new ActorParticleEffect(Assets.effectClaimReward, false);
        effect.setPosition(0, 0);

        container.addActor(effect);

        labelMoney = GUI.createGroupLabel(Assets.font, String.format("%s", Util.convertMoneyToString(_moneyReward)), Color.ORANGE, 1.5f);
        labelMoney.setVisible(false);
        // Scale and alpha both start at 0 and grow to 1 over 0.3 s, running together.
        labelMoney.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 0.3f)), Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.alpha(1, 0.3f))));

        container.addActor(labelMoney);

        // The steps run in order: wait 1.5 s, move for 0.5 s, shrink for 0.1 s, run the caller's
        // action, then remove, about 2.1 s in all. toPosition is in this group's coordinates, and
        // removing the group also takes the backdrop away.
        container.addAction(Actions.sequence(Actions.delay(1.5f), Actions.moveToAligned(toPosition.x, toPosition.y, Align.center, 0.5f),
                Actions.scaleTo(0, 0, 0.1f), runnableAction, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        remove();
                    }
                })));

        Events.playSound(Assets.openRewardSound);

    }


}
