/*
 * Shows the win multiplier as "x" plus PlayingData.betMoneyMultiplierWhenPlayerWinGame above a
 * smaller localized winnings caption near the top-right corner. The pair is built once at
 * construction, starts transparent and 300 units right of its target, and after half a second
 * plays a sound while sliding and fading into place.
 */
package com.raltebex.tlmn.classes.playinggroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.data.PlayingData;
import com.raltebex.tlmn.screens.PlayingScreen;

import core.GUI;
import core.Util;

public class GroupBetMultiplier extends Group {
    public final Vector2 posCenter;
    public PlayingScreen screen;

    public GroupBetMultiplier(PlayingScreen screen) {
        // Target point is 125 units in from the right padding edge and 140 units down from the top
        // padding edge.
        this.posCenter = new Vector2(Config.WIDTH - Config.PADDING.x - 125, Config.HEIGHT - Config.PADDING.y - 140);
        this.screen = screen;

        init();
    }

    public void init() {
        Group objects = new Group();
        // The multiplier value is read only here, so it reflects PlayingData at the moment this
        // group is created.
        Label multiplierLabel = GUI.createLabel(
                Assets.fontNumber,
                String.format("x%s", PlayingData.betMoneyMultiplierWhenPlayerWinGame),
                Config.COLOR_YELLOW
        );
        // [Winnings]
        Label winningsLabel = GUI.createLabel(
                Assets.font,
                Util.getTextLocale("winnings"),
                Color.WHITE
        );

        // Starting 300 units right of the target gives the entry animation its horizontal slide.
        objects.setPosition(posCenter.x+300, posCenter.y, Align.center);
        multiplierLabel.setPosition(0, 25, Align.center);
        winningsLabel.setPosition(0, -25, Align.center);
        winningsLabel.setFontScale(0.6f);

        // Add to group;
        objects.addActor(multiplierLabel);
        objects.addActor(winningsLabel);
        addActor(objects);

        // The instant alpha(0) hides the labels during the 0.5 second delay, before the run step
        // starts the 0.15 second fastSlow move and fade.
        objects.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.delay(0.5f),
                new RunnableAction() {
                    @Override
                    public void run() {
                        Assets.playEffectSound("skipSound", 0, 1);

                        // Inside the RunnableAction, actor is the objects group it was added to,
                        // so the slide moves both labels together.
                        this.actor.addAction(Actions.moveToAligned(
                                posCenter.x, posCenter.y, Align.center,
                                0.15f, Interpolation.fastSlow
                        ));
                        this.actor.addAction(Actions.alpha(1, 0.15f, Interpolation.fastSlow));
                    }
                }
        ));
    }
}
