/*
 * Empty Group; its constructor calls init(), which adds no actors.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Group;

public class GroupLeaderboardTag extends Group {

    public GroupLeaderboardTag() {
        super();
        init();
    }

    public void init() {

    }

}
