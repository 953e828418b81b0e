/*
 * Shows a decorative cluster of five model images, centered at (1000, 425), four of which drift on
 * endless sine-eased loops while cards stays still. The children are added in the order girl,
 * cards, cow, cardMan, prime, so prime is drawn on top and girl at the back.
 */
package com.raltebex.tlmn.classes.menugroups;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.screens.MenuScreen;

import core.GUI;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class GroupModel extends Group {
    public MenuScreen screen;
    public Image girl, cards, prime, cow, cardMan;

    public Vector2 posCenter;

    public GroupModel(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        posCenter = new Vector2(1000, 425);

        girl = GUI.createImage(Assets.model.findRegion("girl"), 514, 638);
        cards = GUI.createImage(Assets.model.findRegion("cards"), 350, 200);
        prime = GUI.createImage(Assets.model.findRegion("prime"), 641, 563);
        cow = GUI.createImage(Assets.model.findRegion("cow"), 211, 258);
        cardMan = GUI.createImage(Assets.model.findRegion("cardMan"), 252, 395);

        setPosition(posCenter.x, posCenter.y, Align.center);
        // girl is centered on the group origin, so this puts the bottom center of cards on the
        // girl's bottom edge.
        cards.setPosition(0, -girl.getHeight()/2, Align.bottom);
        girl.setPosition(0, 0, Align.center);
        prime.setPosition(0, 0, Align.center);
        cow.setPosition(200, -50, Align.center);
        cardMan.setPosition(-150, -150, Align.center);


        addActor(girl);
        addActor(cards);
        addActor(cow);
        addActor(cardMan);
        addActor(prime);

        // Sways between x −30 and 30, taking 4 s each way with a 1 s pause at each end, a 10 s
        // cycle.
        girl.addAction(forever(sequence(
                moveToAligned(-30, 0, Align.center, 4, Interpolation.sine),
                delay(1),
                moveToAligned(30, 0, Align.center, 4, Interpolation.sine),
                delay(1)
        )));

        // Circles through three points about 10 from the center, 2 s per leg.
        prime.addAction(forever(sequence(
                moveToAligned(0, -10, Align.center, 2, Interpolation.sine),
                moveToAligned(-10, 10, Align.center, 2, Interpolation.sine),
                moveToAligned(10, 0, Align.center, 2, Interpolation.sine)
        )));

        // cardMan and cow each wobble within about 10 of their start positions on 5 s cycles.
        cardMan.addAction(forever(sequence(
                moveToAligned(-150, -160, Align.center, 2f, Interpolation.sine),
                moveToAligned(-140, -140, Align.center, 1f, Interpolation.sine),
                moveToAligned(-160, -155, Align.center, 2f, Interpolation.sine)
        )));

        cow.addAction(forever(sequence(
                moveToAligned(200, -60, Align.center, 2f, Interpolation.sine),
                moveToAligned(190, -40, Align.center, 1f, Interpolation.sine),
                moveToAligned(210, -55, Align.center, 2f, Interpolation.sine)
        )));
    }
}
