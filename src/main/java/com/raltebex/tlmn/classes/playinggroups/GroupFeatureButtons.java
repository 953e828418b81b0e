/*
 * Builds a row of three icon buttons near the top-left corner: a back button, a background-music
 * toggle and a sound-effect toggle. Each toggle has an On image and an Off image at the same spot,
 * and only the one matching the saved setting is attached to the group. Touching a toggle flips
 * the flag in GameData's settings, passes the settings to GameData.saveData and swaps the attached
 * image for its twin. The back button forwards to the owning PlayingScreen.
 */
package com.raltebex.tlmn.classes.playinggroups;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.data.SettingsData;
import com.raltebex.tlmn.screens.PlayingScreen;

import core.GUI;

public class GroupFeatureButtons extends Group {

    public PlayingScreen screen;
    /**
     * Size shared by all five images; it also sets the spacing of the row.
     */
    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_ICON_SIZE);

    public Vector2 posCenter;

    public Image btnBackgroundSoundOn;
    public Image btnBackgroundSoundOff;
    public Image btnEffectSoundOn;
    public Image btnEffectSoundOff;
    public Image btnBack;

    public GroupFeatureButtons(PlayingScreen screen) {
        this.screen = screen;
        init();
    }

    public void init(){
        // Center of the back button: half a button in from the left padding, and half a button
        // plus 25 units down from the top.
        posCenter = new Vector2(Config.PADDING.x + BTN_SIZE.x / 2, Config.HEIGHT - BTN_SIZE.y / 2 - 25);

        btnBackgroundSoundOn = GUI.createImage(Assets.buttons.findRegion("btnBackgroundSoundOn"), BTN_SIZE.x, BTN_SIZE.y);
        btnBackgroundSoundOff = GUI.createImage(Assets.buttons.findRegion("btnBackgroundSoundOff"), BTN_SIZE.x, BTN_SIZE.y);
        btnEffectSoundOn = GUI.createImage(Assets.buttons.findRegion("btnEffectSoundOn"), BTN_SIZE.x, BTN_SIZE.y);
        btnEffectSoundOff = GUI.createImage(Assets.buttons.findRegion("btnEffectSoundOff"), BTN_SIZE.x, BTN_SIZE.y);
        btnBack = GUI.createImage(Assets.buttons.findRegion("btnBack"), BTN_SIZE.x, BTN_SIZE.y);

        btnBack.setPosition(posCenter.x, posCenter.y, Align.center);
        // Centers step by 1.5 button widths, so with 80-wide buttons the toggles sit 120 and 240
        // units right of the back button, leaving a 40-unit gap between neighbours. The On and Off
        // twins share a center, so swapping them does not shift the row.
        btnBackgroundSoundOn.setPosition(posCenter.x + BTN_SIZE.x * 1.5f, posCenter.y, Align.center);
        btnBackgroundSoundOff.setPosition(posCenter.x + BTN_SIZE.x * 1.5f, posCenter.y, Align.center);
        btnEffectSoundOn.setPosition(posCenter.x + BTN_SIZE.x * 3.0f, posCenter.y, Align.center);
        btnEffectSoundOff.setPosition(posCenter.x + BTN_SIZE.x * 3.0f, posCenter.y, Align.center);

        // Each image is handed to Tweens.touch with its own runnable; the On image's runnable
        // switches the setting off and the Off image's switches it on.
        Tweens.touch(btnBackgroundSoundOn, new RunnableAction() {
            @Override
            public void run() {
                turnOffBackgroundSound();
            }
        });
        Tweens.touch(btnBackgroundSoundOff, new RunnableAction() {
            @Override
            public void run() {
                turnOnBackgroundSound();
            }
        });
        Tweens.touch(btnEffectSoundOn, new RunnableAction() {
            @Override
            public void run() {
                turnOffEffectSound();
            }
        });
        Tweens.touch(btnEffectSoundOff, new RunnableAction() {
            @Override
            public void run() {
                turnOnEffectSound();
            }
        });
        Tweens.touch(btnBack, new RunnableAction() {
            @Override
            public void run() {
                screen.fireRequestBackToMenuEvent();
            }
        });

        // Only one twin of each pair is attached, chosen from the saved settings, so the first
        // touch toggles in the right direction.
        if(GameData.getInstance().settingsData.isBackgroundSoundOn)
            addActor(btnBackgroundSoundOn);
        else
            addActor(btnBackgroundSoundOff);
        if(GameData.getInstance().settingsData.isEffectSoundOn)
            addActor(btnEffectSoundOn);
        else
            addActor(btnEffectSoundOff);

        addActor(btnBack);
    }


    //Region: Sound Mode Region
    public void turnOffBackgroundSound(){
        // Background music is stopped here as well as flagged, while the effect toggles below only
        // change the flag.
        Assets.backgroundSound.stop();
        GameData.getInstance().settingsData.isBackgroundSoundOn = false;
        // Settings are saved after the flag changes and before the images swap.
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
        // Removing an image that is not attached does nothing, and addActor detaches an actor from
        // its current parent first, so a repeated call still leaves a single Off icon.
        btnBackgroundSoundOn.remove();
        addActor(btnBackgroundSoundOff);
    }

    public void turnOnBackgroundSound(){
        Assets.backgroundSound.play();
        GameData.getInstance().settingsData.isBackgroundSoundOn = true;
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
        btnBackgroundSoundOff.remove();
        addActor(btnBackgroundSoundOn);
    }

    public void turnOffEffectSound(){
        GameData.getInstance().settingsData.isEffectSoundOn = false;
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
        btnEffectSoundOn.remove();
        addActor(btnEffectSoundOff);
    }

    public void turnOnEffectSound(){
        GameData.getInstance().settingsData.isEffectSoundOn = true;
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
        btnEffectSoundOff.remove();
        addActor(btnEffectSoundOn);
    }
    //End Region

    @Override
    public void setPosition(float x, float y) {
        // Only replaces posCenter; the images placed by init keep their positions, and this
        // override does not change the group's own position.
        posCenter = new Vector2(x,y);
    }
}
