/*
 * Shows the leaderboard on two stages: a front stage with a FitViewport holding the background,
 * table group and logo, and a back stage with an ExtendViewport drawn behind it. The constructor
 * builds both stages at the given virtual size, then init() fills the front one. Each frame clears
 * the screen, advances both stages, then draws back before front; resize updates both viewports.
 */
package core.sdk.leaderboard.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardTable;

public class LeaderboardScreen extends ScreenAdapter {

    public Integer width;
    public Integer height;

    public Viewport viewport;
    public Stage stage;

    public Viewport backViewport;
    public Stage backStage;

    public Image imgBackground;
    public Image imgLogo;

    public GroupLeaderboardTable groupLeaderboardTable;

    public LeaderboardScreen(Integer width, Integer height) {
        super();

        this.width = width;
        this.height = height;

        viewport = new FitViewport(width, height);
        stage = new Stage(viewport);

        // Only the front stage receives input; the back stage is drawn but never gets touches.
        Gdx.input.setInputProcessor(stage);

        backViewport = new ExtendViewport(width, height);
        backStage = new Stage(backViewport);

        init();
    }

    public void init() {
        imgBackground = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.background.name());
        imgLogo = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.logo.name());

        groupLeaderboardTable = new GroupLeaderboardTable();

        // Adding order is drawing order, so the logo sits above the table, which sits above the
        // background.
        stage.addActor(imgBackground);
        stage.addActor(groupLeaderboardTable);
        stage.addActor(imgLogo);

        imgBackground.setSize(width, height);
        // Integer division on the boxed sizes; 1280 by 720 centers the background at 640, 360.
        imgBackground.setPosition(width / 2, height / 2, Align.center);

        imgLogo.setSize(LeaderboardConfig.LOGO_SIZE.x, LeaderboardConfig.LOGO_SIZE.y);
        imgLogo.setPosition(LeaderboardConfig.LOGO_POSITION.x, LeaderboardConfig.LOGO_POSITION.y, Align.center);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        backStage.act(delta);
        stage.act(delta);

        // Each stage must apply its own viewport before drawing, or it would render with the other
        // stage's GL viewport.
        backStage.getViewport().apply();
        backStage.draw();

        stage.getViewport().apply();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The true argument re-centers each camera on its world after the resize.
        backViewport.update(width, height, true);
        viewport.update(width, height, true);
    }

    @Override
    public void dispose() {
        stage.dispose();
        backStage.dispose();
    }

}
