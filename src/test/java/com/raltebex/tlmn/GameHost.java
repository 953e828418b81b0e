package com.raltebex.tlmn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import host.GlStandIn;
import host.LeaderboardServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's part, as on a phone: starts the app at its launcher activity, hands the game view a
 * surface and draws a frame about every 16 ms. Tests tap and read the game through it.
 */
public class GameHost {
    public static final int SCREEN_WIDTH = 1920, SCREEN_HEIGHT = 1080;
    public static LeaderboardServer server;

    public SplashScreenActivity splash;
    public Intent launchIntent;
    public AndroidLauncher launcher;
    public AndroidGraphics graphics;
    private final GL10 gl10 = GlStandIn.gl10();

    /** The leaderboard stand-in, on 127.0.0.1; the game reads its address when its classes load. */
    public static void startServer() {
        if (server != null) return;
        server = new LeaderboardServer();
        System.setProperty("leaderboard.url", server.baseUrl());
    }

    /** Splash (2 s), then AndroidLauncher, then frames until the game's first screen drew. */
    public GameHost launch() {
        startServer();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        launchIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        launcher = Robolectric.buildActivity(AndroidLauncher.class, launchIntent).setup().get();
        graphics = (AndroidGraphics) Gdx.graphics;
        Gdx.gl = Gdx.gl20 = GlStandIn.gl20();
        graphics.onSurfaceChanged(gl10, SCREEN_WIDTH, SCREEN_HEIGHT);
        frame();
        return this;
    }

    public Object screen() {
        return TienLenMienNam.getInstance().getScreen();
    }

    public void frame() {
        shadowOf(Looper.getMainLooper()).idle();
        graphics.onDrawFrame(gl10);
        SystemClock.sleep(16);
        try {
            Thread.sleep(16);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void frames(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) frame();
    }

    /** Frames until the condition holds; false when it did not within the time. */
    public boolean until(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            frame();
        }
        return true;
    }

    public Stage stage() {
        InputProcessor processor = Gdx.input.getInputProcessor();
        return processor instanceof Stage ? (Stage) processor : null;
    }

    /** A finger down and up at a point of the stage (y up), as the screen's pixels. */
    public void tapStage(float x, float y) {
        Vector2 screen = stage().stageToScreenCoordinates(new Vector2(x, y));
        touch(MotionEvent.ACTION_DOWN, screen);
        frame();
        touch(MotionEvent.ACTION_UP, screen);
        frame();
    }

    /** Taps the middle of an actor, as a finger would: whatever is on top there gets it. */
    public void tap(Actor actor) {
        Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tapStage(middle.x, middle.y);
    }

    private void touch(int action, Vector2 screen) {
        View view = graphics.getView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, screen.x, screen.y, 0));
    }

    /** Texts of the visible labels of the current stage, in drawing order. */
    public List<String> labels() {
        List<String> texts = new ArrayList<>();
        if (stage() != null) collect(stage().getRoot(), texts);
        return texts;
    }

    private static void collect(Actor actor, List<String> texts) {
        if (!actor.isVisible()) return;
        if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) collect(child, texts);
    }

    /** True when the actor and all its parents are shown and it takes touches. */
    public static boolean shown(Actor actor) {
        for (Actor a = actor; a != null; a = a.getParent()) if (!a.isVisible()) return false;
        return actor.getStage() != null && actor.isTouchable();
    }
}
