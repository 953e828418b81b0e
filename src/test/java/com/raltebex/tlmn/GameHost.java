package com.raltebex.tlmn;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.raltebex.tlmn.data.DailyRewardData;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.platform.AdsUtils;
import com.raltebex.tlmn.platform.PlatformProxy;
import com.raltebex.tlmn.screens.MenuScreen;

import core.sdk.LeaderboardService;
import core.sdk.leaderboard.LeaderboardData;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import host.GlStandIn;
import host.LeaderboardServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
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
        // a new process: the game's static state starts empty (Robolectric keeps it from the last test)
        GameData.instance = null;
        Assets.loaded = false;
        AdsUtils.adsUtils = null;
        PlatformProxy.proxy = null;
        LeaderboardService.leaderBoardService = null;
        LeaderboardData.currentUser = null;
        // Every sound plays for 10 minutes: longer than a test, as Robolectric's player multiplies
        // its events at each end of a looping sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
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

    /** Launches and waits for the menu. */
    public GameHost launchToMenu() {
        launch();
        if (!until(() -> screen() instanceof MenuScreen, 20000)) throw new AssertionError("no menu");
        frames(500);
        return this;
    }

    /** Writes a saved-data file as the game names it, as a previous run would have left it. */
    public static void saved(Class<?> type, String json) {
        try {
            Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), type.getName()).toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What the game saved under this class's name. */
    public static String savedJson(Class<?> type) {
        try {
            return new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), type.getName()).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String today() {
        return new java.sql.Date(System.currentTimeMillis()).toString();
    }

    /** A returning user who claimed today's daily reward, so the menu opens without its dialog. */
    public static void dailyRewardClaimedToday() {
        saved(DailyRewardData.class, "{\"isGetReward\":true,\"currentDate\":\"" + today() + "\"}");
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

    /**
     * Taps a part of the actor that shows, as a finger would (the middle unless something else
     * lies on it there), and lets its press animation and action run.
     */
    public void tap(Actor actor) {
        Vector2 point = null;
        for (float[] at : new float[][]{{0.5f, 0.5f}, {0.25f, 0.25f}, {0.75f, 0.75f}, {0.25f, 0.75f}, {0.75f, 0.25f}}) {
            Vector2 candidate = actor.localToStageCoordinates(new Vector2(actor.getWidth() * at[0], actor.getHeight() * at[1]));
            Actor hit = stage().hit(candidate.x, candidate.y, true);
            if (point == null || hit != null && hit.isDescendantOf(actor)) point = candidate;
            if (hit != null && hit.isDescendantOf(actor)) break;
        }
        tapStage(point.x, point.y);
        frames(600);
    }

    /** A tap on the actor's middle that does not wait for its action: a quick second tap follows. */
    public void tapQuickly(Actor actor) {
        Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tapStage(middle.x, middle.y);
    }

    private void touch(int action, Vector2 screen) {
        View view = graphics.getView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, screen.x, screen.y, 0));
    }

    /** The topmost shown actor that draws this atlas region or shows this text; null when none. */
    public Actor find(String name) {
        Actor[] found = {null};
        if (stage() != null) search(stage().getRoot(), name, found);
        return found[0];
    }

    private static void search(Actor actor, String name, Actor[] found) {
        if (!actor.isVisible()) return;
        if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
            TextureRegion region = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
            if (region instanceof TextureAtlas.AtlasRegion && ((TextureAtlas.AtlasRegion) region).name.equals(name)) found[0] = actor;
        }
        if (actor instanceof Label && ((Label) actor).getText().toString().equals(name)) found[0] = actor;
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) search(child, name, found);
    }

    /** Taps what shows this region or text and lets its press animation and action run. */
    public void tap(String name) {
        Actor actor = find(name);
        if (actor == null) throw new AssertionError("nothing shows " + name);
        tap(actor);
    }

    /** Types into the text dialog the game opened (Gdx.input.getTextInput) and presses OK. */
    public void typeText(String text) {
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 2000);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText input = findEditText(dialog.getWindow().getDecorView());
        input.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frames(300);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The address of the last page the game opened, or null. */
    public static String openedUri() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null || intent.getData() == null ? null : intent.getData().toString();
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
