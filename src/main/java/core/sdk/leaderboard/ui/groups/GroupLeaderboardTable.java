/*
 * Builds the leaderboard table area: a background image under a vertically scrolling pane, wrapped
 * in an outer table sized and centered from LeaderboardConfig.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.ui.LeaderboardResource;
import core.sdk.leaderboard.ui.LeaderboardResourceName;

public class GroupLeaderboardTable extends Group {

    public GroupLeaderboardTable() {
        super();
        init();
    }

    public void init() {
        // Images are added first so the background draws beneath the scroll pane.
        initImages();
        initTable();
    }

    public void initImages() {
        // Kept at its region's own size at the group origin.
        Image tableBackground = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tableBackground.name());
        addActor(tableBackground);
    }

    public void initTable() {
        Table table = new Table();

        ScrollPane scrollPane = new ScrollPane(table);
        // Vertical scrolling is enabled even when the content fits, flick scrolling is on, and
        // only the vertical axis may overscroll.
        scrollPane.setForceScroll(false, true);
        scrollPane.setFlickScroll(true);
        scrollPane.setOverscroll(false, true);

        Table outerTable = new Table();
        outerTable.add(scrollPane).row();
        outerTable.setSize(LeaderboardConfig.TABLE_SIZE.x, LeaderboardConfig.TABLE_SIZE.y);
        outerTable.setPosition(LeaderboardConfig.TABLE_POSITION.x, LeaderboardConfig.TABLE_POSITION.y, Align.center);

        addActor(outerTable);
    }


}
