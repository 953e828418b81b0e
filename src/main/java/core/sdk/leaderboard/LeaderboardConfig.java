/*
 * Static settings for the leaderboard client: the game id sent as the leaderboard parameter, the
 * service URL (which the leaderboard.url property can override), and logo and table sizes with
 * centre positions taken from Config's screen size.
 */
package core.sdk.leaderboard;

import com.badlogic.gdx.math.Vector2;
import com.raltebex.tlmn.Config;

public class LeaderboardConfig {
    // TODO: đổi loại game mỗi game
    public static String GAME_ID = "game_tlmn";

    public static String SERVICE_URL = System.getProperty("leaderboard.url", "http://203.0.113.10:8080/api/v1/gamesdk");

    public static Vector2 LOGO_SIZE = new Vector2(200 , 200);
    public static Vector2 LOGO_POSITION = new Vector2(Config.WIDTH / 2f,Config.HEIGHT - 200f);

    public static Vector2 TABLE_SIZE = new Vector2(400 , 400);
    public static Vector2 TABLE_POSITION = new Vector2(Config.WIDTH / 2f,Config.HEIGHT / 2f);

}
