package com.raltebex.tlmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltebex.tlmn.screens.MenuScreen;

import core.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashOpensTheGameWhichReachesTheMenu() {
        GameHost host = new GameHost().launch();
        assertEquals(AndroidLauncher.class.getName(), host.launchIntent.getComponent().getClassName());
        assertTrue(host.splash.isFinishing());
        assertTrue(host.until(() -> host.screen() instanceof MenuScreen, 20000));
        host.frames(300);
        assertTrue(host.labels().contains(Util.getTextLocale("bot")));
    }
}
