package com.raltebex.tlmn;

import com.raltebex.tlmn.screens.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: launches the game as a user does and prints the screen it reached and the
 * texts of its labels. Not a test; run with -Dtest=StartGame.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        GameHost host = new GameHost().launch();
        host.until(() -> host.screen() instanceof MenuScreen, 20000);
        host.frames(1000);
        System.out.println("Reached: " + host.screen().getClass().getSimpleName());
        System.out.println("Labels: " + host.labels());
    }
}
