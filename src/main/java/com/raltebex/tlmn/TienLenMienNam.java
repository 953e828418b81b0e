/*
 * libGDX entry point that owns the shared SpriteBatch and switches screens. create fits the layout
 * to the screen first, then shows a loading screen. That screen's callback loads saved data,
 * assets, platform data and language, and finally opens the menu. Every screen switch goes through
 * setScreen, which disposes the screen being replaced. Of the interface navigation methods, only
 * goHomeScreen switches screens, and the rest are empty.
 */
package com.raltebex.tlmn;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.platform.PlatformProxy;
import com.raltebex.tlmn.screens.LoadingScreen;
import com.raltebex.tlmn.screens.MenuScreen;

import core.IScreenProxy;
import core.Util;

public class TienLenMienNam extends Game implements IScreenProxy {
    /**
     * Set by the constructor, so getInstance returns null until the game object exists.
     */
    private static TienLenMienNam instance;
    public SpriteBatch batcher;

    public TienLenMienNam() {
        instance = this;
    }

    public static TienLenMienNam getInstance() {
        return instance;
    }

    @Override
    public void create() {
        batcher = new SpriteBatch();
        // Runs before any screen is made, so screens read the fitted positions.
        Config.updateSizeBaseOnScreen();
        goLoadingScreen(new Runnable() {
            @Override
            public void run() {
                GameData.load();
                Assets.load();
                PlatformProxy.getInstance().initData();
                Util.init();
                Util.loadLanguage();
                // The menu opens only after all the loading above has finished within this
                // callback.
                goHomeScreen();
            }
        });
    }

    /**
     * Each screen is shown once and then replaced by a new one, so the one replaced is released,
     * after this frame: setScreen is called from inside its stage's act, and the frame still draws
     * it.
     */
    @Override
    public void setScreen(Screen screen) {
        Screen replaced = getScreen();
        super.setScreen(screen);
        if (replaced != null) Gdx.app.postRunnable(replaced::dispose);
    }

    @Override
    public void goHomeScreen() {
        setScreen(new MenuScreen(this));
    }

    void goLoadingScreen(Runnable afterLoaded) {
        setScreen(new LoadingScreen(this, afterLoaded));
    }


    @Override
    public void render() {
        super.render();
    }

    @Override
    public void goUserInfoScreen() {

    }

    @Override
    public void goTutorialScreen() {

    }

    @Override
    public void goSelectModeScreenScreen() {

    }

    @Override
    public void goMenu() {

    }

    @Override
    public void goPlaying() {

    }

    @Override
    public void goLeaderboard() {

    }

    @Override
    public void goShopScreen() {

    }

}
