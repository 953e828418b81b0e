/*
 * Builds one store tile: the game icon, its name label, a locale-chosen download image and an
 * optional red dot, all placed relative to the icon's size. Touching the tile opens the store page
 * for bundleID.
 */
package core.ui.moregame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;

import core.GUI;
import core.Util;

public class ButtonMoreGame extends Group {
    public ButtonMoreGame(String icon, String name, String bundleID, boolean hasNewDot) {
        Image ic = GUI.createImage(MoreGameAssets.textureAtlas.findRegion(icon),
                MoreGameConfig.ICON_SIZE.x, MoreGameConfig.ICON_SIZE.y);
        Tweens.touch(this, new RunnableAction() {
            @Override
            public void run() {
                // The bundle id is appended to the store details URL as its id parameter.
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=" + bundleID);
            }
        });
        addActor(ic);

        Label lb = GUI.createLabel(Assets.font, name, Config.COLOR_YELLOW);
        // With the 136 by 136 icon the label centers at 224.4, 88.4, right of the icon and above
        // its middle.
        lb.setPosition(MoreGameConfig.ICON_SIZE.x * 1.65f, MoreGameConfig.ICON_SIZE.y / 2f * 1.3f, Align.center);

        addActor(lb);

        Image txt = GUI.createImage(MoreGameAssets.textureAtlas.findRegion(Util.getTextLocale("regionMoreGameBtnDownload")), 120, 50);
        // Centers at 204, 34, below the label; its 120 by 50 size is fixed.
        txt.setPosition(MoreGameConfig.ICON_SIZE.x * 1.5f, MoreGameConfig.ICON_SIZE.y / 2f * 0.5f, Align.center);
        addActor(txt);

        if (hasNewDot) {
            Image dot = GUI.createImage(MoreGameAssets.textureAtlas.findRegion("reddot"),
                    MoreGameConfig.REDDOT_SIZE.x, MoreGameConfig.REDDOT_SIZE.y);
            // Centered at 131, 131, five pixels inside the icon's top-right corner.
            dot.setPosition(MoreGameConfig.ICON_SIZE.x - 5, MoreGameConfig.ICON_SIZE.y - 5, Align.center);
            addActor(dot);
        }
    }
}
