/*
 * Checks the launch path from splash through loading to the menu and into a game. It also checks
 * that a portrait surface keeps the game's aspect ratio. Saved data written first lets the menu
 * open without the daily reward dialog and gives the wallet funds.
 */
package com.raltebex.tlmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltebex.tlmn.data.UserData;
import com.raltebex.tlmn.screens.LoadingScreen;
import com.raltebex.tlmn.screens.MenuScreen;
import com.raltebex.tlmn.screens.PlayingScreen;

import core.Util;

import host.GlStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashOpensTheGameWhichReachesTheMenu() {
        GameHost.dailyRewardClaimedToday();
        GameHost.saved(UserData.class, "{\"wallet\":500000}");
        GameHost host = new GameHost().launch();
        assertEquals(AndroidLauncher.class.getName(), host.launchIntent.getComponent().getClassName());
        assertTrue(host.splash.isFinishing());
        // The first screen after launch must be the loading screen; otherwise the cast fails.
        LoadingScreen loading = (LoadingScreen) host.screen();
        assertTrue(host.until(() -> host.screen() instanceof MenuScreen, 20000));
        host.frames(300);
        assertTrue(host.labels().contains(Util.getTextLocale("bot")));

        // a screen the game leaves is let go of with its stages
        assertEquals(0, loading.stage.getActors().size);
        MenuScreen menu = (MenuScreen) host.screen();
        // Picking the card game and then Start must lead to the playing screen.
        host.tap(Util.getTextLocale("regionPlayingCard"));
        host.tap(Util.getTextLocale("regionStartGame"));
        assertTrue(host.until(() -> host.screen() instanceof PlayingScreen, 3000));
        host.frames(100);
        assertEquals(0, menu.stage.getActors().size);
    }

    @Test
    public void aPortraitScreenKeepsItsShape() {
        GameHost host = new GameHost().launch();
        try {
            // A 1080x1920 surface; Config must then take the same portrait ratio.
            host.graphics.onSurfaceChanged(GlStandIn.gl10(), 1080, 1920);
            Config.updateSizeBaseOnScreen();
            assertEquals(1080f / 1920f, Config.WIDTH / Config.HEIGHT, 0.001f);
        } finally {
            Config.WIDTH = 1920;
            Config.HEIGHT = 1080;
            host.graphics.onSurfaceChanged(GlStandIn.gl10(), GameHost.SCREEN_WIDTH, GameHost.SCREEN_HEIGHT);
            Config.updateSizeBaseOnScreen();
        }
    }
}
