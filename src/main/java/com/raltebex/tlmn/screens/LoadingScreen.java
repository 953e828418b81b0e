/*
 * Splash screen that draws a full-size loading image on a fixed-aspect stage and, after one
 * second, hands control to a supplied Runnable or to the game's home screen. render runs update
 * and then draw each frame. update queues a RunnableAction on the background image, and the
 * stage.act inside draw runs it in that same frame. The stage becomes the input processor during
 * construction, and dispose frees the stage and the texture that init creates.
 */
package com.raltebex.tlmn.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.TienLenMienNam;

import core.GUI;

import java.util.Calendar;

public class LoadingScreen extends ScreenAdapter {
    public TienLenMienNam game;
    public Viewport viewport;
    public Stage stage;

    Image background;
    Texture texture;

    /**
     * Null unless the two-argument constructor set it; when it is null, the queued action falls
     * back to goHomeScreen.
     */
    public Runnable runnable;
    public long loadedTime;

    public LoadingScreen(TienLenMienNam game) {
        this.runnable = null;
        this.game = game;

        viewport = new FitViewport(Config.WIDTH, Config.HEIGHT);
        stage = new Stage(viewport);
        Gdx.input.setInputProcessor(stage);

        // Start of the one-second wait that update checks, in wall-clock milliseconds.
        loadedTime = Calendar.getInstance().getTimeInMillis();

        init();
    }

    public LoadingScreen(TienLenMienNam game, Runnable runnable) {
        // This runs the full setup, including init, before runnable is assigned; init never reads
        // it.
        this(game);
        this.runnable = runnable;
    }

    public void update(){
        // E.g. loadedTime 10000 and now 11000 gives 1000, so the handoff is queued.
        if(Calendar.getInstance().getTimeInMillis() - loadedTime >= 1000){
            background.addAction(new RunnableAction() {
                @Override
                public void run() {
                    if(LoadingScreen.this.runnable != null) {
                        LoadingScreen.this.runnable.run();
                    }
                    else {
                        LoadingScreen.this.game.goHomeScreen();
                    }
                }
            });
        }
    }

    @Override
    public void pause() {

    }

    public void init(){
        background = GUI.createImage(texture = new Texture(Gdx.files.internal("images/loading.png")), Config.WIDTH, Config.HEIGHT);
        background.setPosition(0, 0);
        stage.addActor(background);
    }

    public void draw(){
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(Gdx.graphics.getDeltaTime());

        stage.getViewport().apply();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height, true);
    }

    @Override
    public void render(float delta) {
        update();
        draw();
    }

    @Override
    public void dispose() {
        stage.dispose();
        texture.dispose();
    }
}
