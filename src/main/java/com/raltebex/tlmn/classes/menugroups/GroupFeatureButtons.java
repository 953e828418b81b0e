/*
 * Lays out the menu's top-left row of icon buttons and wires each one to its action. init() builds
 * all the images and places them at fixed steps from one anchor. It attaches one image from each
 * sound pair according to the saved settings, plus the rating, shop, more-games and language icons
 * and a red dot over the shop. The sound handlers swap which image of a pair is attached and save
 * the flag through GameData. The other icons hand off to MenuScreen or open the store link.
 */
package com.raltebex.tlmn.classes.menugroups;

import com.badlogic.gdx.Gdx;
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
import com.raltebex.tlmn.screens.MenuScreen;

import core.GUI;

public class GroupFeatureButtons extends Group {
    /**
     * A copy of Config.BTN_ICON_SIZE, so sizes here can change without altering the shared config
     * vector.
     */
    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_ICON_SIZE);
    public MenuScreen screen;

    public Vector2 posCenter;
    public Image btnBackgroundSoundOff;
    public Image btnBackgroundSoundOn;
    public Image btnEffectSoundOff;
    public Image btnEffectSoundOn;
    public Image btnRating;
    public Image btnShop;
    public Image btnShopReddot;
    public Image btnMoreGame;
    public Image btnSelectLanguage;

    public GroupFeatureButtons(final MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        // The anchor is the centre of the first button: half a button in from the left padding,
        // and 25 units plus half a button below the top of the screen.
        posCenter = new Vector2(
                Config.PADDING.x + BTN_SIZE.x/2,
                Config.HEIGHT - BTN_SIZE.y / 2 - 25);

        btnBackgroundSoundOn = GUI.createImage(Assets.buttons.findRegion("btnBackgroundSoundOn"),
                BTN_SIZE.x, BTN_SIZE.y);
        btnBackgroundSoundOff = GUI.createImage(Assets.buttons.findRegion("btnBackgroundSoundOff"),
                BTN_SIZE.x, BTN_SIZE.y);
        btnEffectSoundOn = GUI.createImage(Assets.buttons.findRegion("btnEffectSoundOn"),
                BTN_SIZE.x, BTN_SIZE.y);
        btnEffectSoundOff = GUI.createImage(Assets.buttons.findRegion("btnEffectSoundOff"),
                BTN_SIZE.x, BTN_SIZE.y);
        btnShop = GUI.createImage(Assets.buttons.findRegion("btnShop"),
                BTN_SIZE.x, BTN_SIZE.y);
        btnShopReddot = GUI.createImage(Assets.reddot, 17, 17);

        btnRating = GUI.createImage(Assets.buttons.findRegion("btnRating"),
                BTN_SIZE.x, BTN_SIZE.y);

        btnMoreGame = GUI.createImage(Assets.buttons.findRegion("btnMoreGame"),
                BTN_SIZE.x, BTN_SIZE.y);
        btnSelectLanguage = GUI.createImage(Assets.buttons.findRegion("btnLanguage"),
                BTN_SIZE.x, BTN_SIZE.y);

        btnBackgroundSoundOn.setPosition(posCenter.x,
                posCenter.y, Align.center);
        btnBackgroundSoundOff.setPosition(posCenter.x,
                posCenter.y, Align.center);

        // Slots step by 1.5 button widths, leaving half a button of space between icons; the
        // offsets from the anchor are 0, 1.5, 3, 4.5, 6 and 7.5 widths.
        btnEffectSoundOn.setPosition(posCenter.x + BTN_SIZE.x*1.5f,
                posCenter.y, Align.center);
        btnEffectSoundOff.setPosition(posCenter.x + BTN_SIZE.x*1.5f,
                posCenter.y, Align.center);

        btnRating.setPosition(posCenter.x + BTN_SIZE.x*3,
                posCenter.y, Align.center);

        btnShop.setPosition(posCenter.x + BTN_SIZE.x*4.5f,
                posCenter.y, Align.center);

        btnMoreGame.setPosition(posCenter.x + BTN_SIZE.x*6f,
                posCenter.y, Align.center);

        btnSelectLanguage.setPosition(posCenter.x + BTN_SIZE.x*7.5f,
                posCenter.y, Align.center);

        // The shop button's right edge is 4.5 + 0.5 = 5 widths from the anchor, so the dot sits 18
        // units inside that edge and 15 above its centre.
        btnShopReddot.setPosition(
                posCenter.x + BTN_SIZE.x*5f - 18,
                posCenter.y + 15, Align.center);

        // The on and off images of each sound setting share one position. Only the attached image
        // is drawn and touchable, so each handler swaps the pair.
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

        Tweens.touch(btnRating, new RunnableAction() {
            @Override
            public void run() {
                rateMyFuckingGame();
            }
        });

        Tweens.touch(btnShop, new RunnableAction() {
            @Override
            public void run() {
                screen.fireOpenShopDialog();
            }
        });


        Tweens.touch(btnMoreGame, new RunnableAction() {
            @Override
            public void run() {
                screen.fireOpenMoreGameDialog();
            }
        });

        Tweens.touch(btnSelectLanguage, new RunnableAction() {
            @Override
            public void run() {
                screen.fireOpenSelectLanguage();
            }
        });

        // Only one image per pair is attached, matching the saved setting, so the icon shows the
        // current state when the menu opens.
        if(GameData.getInstance().settingsData.isBackgroundSoundOn) {
            this.addActor(btnBackgroundSoundOn);
        } else {
            this.addActor(btnBackgroundSoundOff);
        }

        if(GameData.getInstance().settingsData.isEffectSoundOn) {
            this.addActor(btnEffectSoundOn);
        } else {
            this.addActor(btnEffectSoundOff);
        }

        this.addActor(btnRating);
        this.addActor(btnShop);
        this.addActor(btnMoreGame);
        // Added after btnShop so the dot draws over the shop icon.
        this.addActor(btnShopReddot);
        this.addActor(btnSelectLanguage);
    }

    public void turnOffBackgroundSound() {
        // Stops the music first, then records the flag and saves the settings object through
        // GameData, then swaps the icon. addActor appends, so the new icon draws above the icons
        // added in init().
        Assets.backgroundSound.stop();
        GameData.getInstance().settingsData.isBackgroundSoundOn = false;
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
        btnBackgroundSoundOn.remove();
        this.addActor(btnBackgroundSoundOff);
    }

    public void turnOnBackgroundSound() {
        Assets.backgroundSound.play();
        GameData.getInstance().settingsData.isBackgroundSoundOn = true;
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
        btnBackgroundSoundOff.remove();
        this.addActor(btnBackgroundSoundOn);
    }

    public void turnOffEffectSound() {
        // Unlike the background toggle, nothing is stopped or started here; only the saved flag
        // and the icon change.
        GameData.getInstance().settingsData.isEffectSoundOn = false;
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
        btnEffectSoundOn.remove();
        this.addActor(btnEffectSoundOff);
    }

    public void turnOnEffectSound() {
        GameData.getInstance().settingsData.isEffectSoundOn = true;
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
        btnEffectSoundOff.remove();
        this.addActor(btnEffectSoundOn);
    }

    public void rateMyFuckingGame() {
        // Any exception from opening Config.STORE_URL is caught and only printed, so a failed
        // attempt leaves the menu unchanged.
        try {
            Gdx.net.openURI(Config.STORE_URL);
        } catch (Exception e) {
            System.out.println("Can not open store");
        }
    }

    // Only stores the anchor; the buttons are not moved
    @Override
    public void setPosition(float x, float y) {
        // The group's own x and y stay as they are, so the children keep their init() coordinates
        // relative to wherever the group already sits.
        posCenter = new Vector2(x, y);
    }
}
