/*
 * Lazily creates one shared holder that loads the leaderboard texture atlas and wraps named atlas
 * regions in scene2d Images.
 */
package core.sdk.leaderboard.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LeaderboardResource {

    private static LeaderboardResource instance;

    public static LeaderboardResource getInstance() {
        if (instance == null) {
            instance = new LeaderboardResource();
        }

        return instance;
    }

    public TextureAtlas textureAtlas;

    public LeaderboardResource() {
        init();
    }

    /**
     * Loads the atlas synchronously; the public constructor calls this, so any extra instance
     * loads its own copy.
     */
    public void init() {
        textureAtlas = new TextureAtlas("images/leaderboard/leaderboard.atlas");
    }

    public Image createImage(String resourceName) {
        return new Image(textureAtlas.findRegion(resourceName));
    }

}
