/*
 * Shows the current bet amount as white number text centered on a 250 by 70 box in the top-right
 * corner. The text is built from PlayingData.betMoney once, when init runs, so later changes to
 * that value do not appear until init runs again.
 */
package com.raltebex.tlmn.classes.playinggroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.data.PlayingData;
import com.raltebex.tlmn.screens.PlayingScreen;

import core.GUI;
import core.Util;

public class GroupGameInformation extends Group {

    public PlayingScreen screen;
    /**
     * Half-box offsets line the edges up with the padding: a center at WIDTH - PADDING.x - 125
     * with a 250-wide box puts the right edge at WIDTH - PADDING.x, and a center 35 below the top
     * padding with a 70-high box puts the top edge at HEIGHT - PADDING.y.
     */
    public final Vector2 posCenter = new Vector2(
            Config.WIDTH - Config.PADDING.x - 125,
            Config.HEIGHT - Config.PADDING.y - 35
    );

    public GroupGameInformation(PlayingScreen screen){
        this.screen = screen;
        init();
    }

    public void init(){
        final Image infoImage = GUI.createImage(
                Assets.playerbox.findRegion("box"),
                250, 70);

        final Label labelInfoMoney = GUI.createLabel(Assets.fontNumber,
                String.format("$%s", Util.convertMoneyToString(PlayingData.betMoney)),
                Color.WHITE
        );
        infoImage.setPosition(posCenter.x, posCenter.y, Align.center);
        labelInfoMoney.setPosition(posCenter.x, posCenter.y, Align.center);
        labelInfoMoney.setFontScale(0.7f);

        addActor(infoImage);
        addActor(labelInfoMoney);
    }
}
