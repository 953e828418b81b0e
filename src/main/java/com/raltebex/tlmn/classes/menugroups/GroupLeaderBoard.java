/*
 * Builds a ranking panel of bots plus the player, with a local tab using GameData's arrBotData and
 * a global tab using the list that LeaderboardService stores, which falls back to the local list
 * when it is missing or empty. The selected tab lives in the static TAG, which the data and rank
 * methods read. initLeaderBoardTable asks getTop5BossHighestWallet for rows: the player is merged
 * into the bot list, the list is sorted by wallet from highest to lowest, 1-based ranks are
 * assigned, and at most 50 rows are kept. The rows go into a scroll pane, with a separate copy of
 * the player's row pinned below it. isServiceRank is set in getArrBotDataByTag, may be cleared in
 * getUserByTag, and is read by getBotDataRankByTag, so those calls must run in that order.
 */
package com.raltebex.tlmn.classes.menugroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.data.ArrBotData;
import com.raltebex.tlmn.data.BotData;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.screens.MenuScreen;

import core.DataStorage;
import core.GUI;
import core.Util;
import core.sdk.LeaderboardRecord;
import core.sdk.LeaderboardService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupLeaderBoard extends Table {
    public static final int TAG_LOCAL = 1, TAG_GLOBAL = 2;
    /**
     * Static, so the chosen tab carries over to later instances of this panel.
     */
    public static int TAG = TAG_LOCAL;
    public final float WIDTH = 500, HEIGHT = 700;
    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_ICON_SIZE);
    /**
     * Upper bound on rows shown, including the player's row.
     */
    public final int MAX_USERS_LEADERBOARD = 50;
    public MenuScreen screen;

    public Image labelTitle;
    public Group groupTagLocal, groupTagGlobal, groupUserRank;
    public Vector2 posCenter;
    public Table leaderBoard;
    public ScrollPane scrollPaneLeaderboard;

    public List<BotData> top5Bot;
    /** True while the rows carry the leaderboard service's ranks. */
    public boolean isServiceRank;

    public GroupLeaderBoard(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        // The panel center is the left padding plus half the panel width across, and 50 above the
        // screen center.
        posCenter = new Vector2(Config.PADDING.x + WIDTH/2, Config.CENTER.y + 50);

        // The region name comes from localized text, so the title image follows the language.
        labelTitle = GUI.createImage(Assets.ranking.findRegion(Util.getTextLocale("regionRankingTitle")), 476, 85);
        labelTitle.setPosition(posCenter.x, posCenter.y + HEIGHT/2 - 100, Align.center);
        addActor(labelTitle);

        initLeaderBoardTable();
        initTag();
    }

    public void initLeaderBoardTable() {
        // table leaderboard user
        top5Bot = getTop5BossHighestWallet();
        // Nothing is removed on the first build. scrollPaneLeaderboard is assigned in the same
        // build as leaderBoard, so it is non-null here.
        if (leaderBoard != null) {
            leaderBoard.remove();
            // the table's container from the previous build
            scrollPaneLeaderboard.getParent().remove();
        }
        leaderBoard = new Table();
        BotData botUser = null;
        int rowUser = -1;
        for (int i = 0; i < top5Bot.size(); i++) {
            Group item = createLeaderboardRow(top5Bot.get(i), i);
            leaderBoard.add(item);
            leaderBoard.row();
            // The player's row and its index are kept for the pinned copy built below.
            if (top5Bot.get(i).isUser) {
                botUser = top5Bot.get(i);
                rowUser = i;
            }
        }

        scrollPaneLeaderboard = new ScrollPane(leaderBoard);
        // Vertical scrolling is always on and horizontal scrolling off; flicking is allowed and
        // overscroll applies only vertically.
        scrollPaneLeaderboard.setForceScroll(false, true);
        scrollPaneLeaderboard.setFlickScroll(true);
        scrollPaneLeaderboard.setOverscroll(false, true);

        Table tableContainer = new Table();

        tableContainer.add(scrollPaneLeaderboard).row();
        // A 400-high window centered on the panel; rows past it are reached by scrolling.
        tableContainer.setSize(WIDTH, 400);
        tableContainer.setPosition(posCenter.x, posCenter.y, Align.center);

        addActor(tableContainer);

        // The pinned row sits 200 below the center, the bottom edge of the 400-high window; any
        // earlier pinned row is removed first.
        if (botUser != null) {
            if (groupUserRank != null) {
                groupUserRank.remove();
            }
            groupUserRank = createLeaderboardRow(botUser, rowUser);
            groupUserRank.setPosition(posCenter.x, posCenter.y - 200, Align.center);

            addActor(groupUserRank);
        }
    }

    public void initTag() {
        groupTagLocal = new Group();
        groupTagGlobal = new Group();

        // Each tab group stacks a yellow active button and a plain inactive one, and only the one
        // matching TAG is visible.
        Group btnTagLocalActive = GUI.createButton(Assets.buttons.findRegion("btnRanking"), Util.getTextLocale("bot"), 228, 89, Config.COLOR_YELLOW);

        final Group btnTagLocalUnActive = GUI.createButton(Assets.buttons.findRegion("btnRanking"), Util.getTextLocale("bot"), 228, 89);
        btnTagLocalUnActive.setScale(0.8f);
        btnTagLocalUnActive.setOrigin(Align.center);
        btnTagLocalUnActive.setVisible(TAG == TAG_GLOBAL);

        btnTagLocalActive.setScale(0.8f);
        btnTagLocalActive.setOrigin(Align.center);
        btnTagLocalActive.setVisible(TAG == TAG_LOCAL);

        groupTagLocal.addActor(btnTagLocalActive);
        groupTagLocal.addActor(btnTagLocalUnActive);

        final Group btnTagGlobalActive = GUI.createButton(Assets.buttons.findRegion("btnRanking"), Util.getTextLocale("world"), 228, 89, Config.COLOR_YELLOW);
        btnTagGlobalActive.setScale(0.8f);
        btnTagGlobalActive.setOrigin(Align.center);
        btnTagGlobalActive.setVisible(TAG == TAG_GLOBAL);

        Group btnTagGlobalUnActive = GUI.createButton(Assets.buttons.findRegion("btnRanking"), Util.getTextLocale("world"), 228, 89);
        btnTagGlobalUnActive.setScale(0.8f);
        btnTagGlobalUnActive.setOrigin(Align.center);
        btnTagGlobalUnActive.setVisible(TAG == TAG_LOCAL);

        groupTagGlobal.addActor(btnTagGlobalActive);
        groupTagGlobal.addActor(btnTagGlobalUnActive);

        // The tabs sit 100 left and right of center, 10 above the panel's bottom edge.
        groupTagLocal.setPosition(posCenter.x - 100, posCenter.y - HEIGHT / 2 + 10, Align.center);
        groupTagGlobal.setPosition(posCenter.x + 100, posCenter.y - HEIGHT / 2 + 10, Align.center);

        // TAG is set before the rebuild because the data and rank methods read it.
        Tweens.touch(groupTagLocal, new RunnableAction() {
            @Override
            public void run() {
                TAG = TAG_LOCAL;
                btnTagLocalActive.setVisible(true);
                btnTagLocalUnActive.setVisible(false);

                btnTagGlobalActive.setVisible(false);
                btnTagGlobalUnActive.setVisible(true);

                initLeaderBoardTable();
                initLeaderBoardTable();
            }
        });

        Tweens.touch(groupTagGlobal, new RunnableAction() {
            @Override
            public void run() {
                TAG = TAG_GLOBAL;
                btnTagLocalActive.setVisible(false);
                btnTagLocalUnActive.setVisible(true);

                btnTagGlobalActive.setVisible(true);
                btnTagGlobalUnActive.setVisible(false);

                initLeaderBoardTable();
            }
        });

        addActor(groupTagLocal);
        addActor(groupTagGlobal);
    }

    public ArrayList<BotData> getArrBotDataByTag() {
        ArrBotData arrBot;
        // The global list is loaded from the file LeaderboardService.FILE_LEADERBOARD_ARRBOT
        // through DataStorage.
        if (TAG == TAG_GLOBAL) {
            arrBot = (DataStorage.loadData(ArrBotData.class, LeaderboardService.FILE_LEADERBOARD_ARRBOT));
        } else {
            arrBot = GameData.getInstance().arrBotData;
        }

        if (arrBot == null || arrBot.size() == 0) {
            arrBot = GameData.getInstance().arrBotData;
        }
        // A reference comparison, true only when the stored global list is in use.
        isServiceRank = arrBot != GameData.getInstance().arrBotData;

        // A new list, so the insert and sort in getTop5BossHighestWallet don't reorder arrBot.
        ArrayList<BotData> arrayList = new ArrayList<>();
        for (int i = 0; i < arrBot.size(); i++) {
            arrayList.add(arrBot.get(i));
        }

        return arrayList;
    }

    /**
     * Ranks become 1-based. Local uses the sorted index, so index 0 becomes rank 1. Global adds 1
     * to the service's rank, which counts from 0; without service ranks it ranks as local does.
     */
    public int getBotDataRankByTag(int rankLocal, int rankGlobal){
        if(TAG == TAG_GLOBAL && isServiceRank) return rankGlobal + 1;
        return rankLocal + 1;
    }

    /**
     * Builds a row object from userData. On the global tab the rank comes from the service record
     * when it has one; without it the rows are ranked by place. The code expects currentUserRecord
     * to be non-null.
     */
    public BotData getUserByTag(){
        // A double-brace initializer copies the player's fields into a BotData flagged isUser.
        BotData botUser = new BotData() {{
            name = GameData.getInstance().userData.name;
            ID = GameData.getInstance().userData.ID;
            wallet = GameData.getInstance().userData.wallet;
            avatarID = GameData.getInstance().userData.avatarID;
            rank = GameData.getInstance().userData.rank;
            isUser = true;
        }};

        if (TAG == TAG_GLOBAL) {
            LeaderboardRecord record = LeaderboardService.getInstance().currentUserRecord;
            if(record.rank != null){
                botUser.rank = record.rank;
            } else {
                isServiceRank = false;
            }
        }

        return botUser;
    }

    public List<BotData> getTop5BossHighestWallet() {
        LeaderboardService.getInstance().getCurrentLeaderBoard();
        ArrayList<BotData> arrBot = getArrBotDataByTag();

        BotData user = getUserByTag();
        // Collections.sort is stable, so on a wallet tie the player, inserted first, stays ahead
        // of bots with the same wallet.
        arrBot.add(0, user); // add user vao sort
        Collections.sort(arrBot, new Comparator<BotData>() {
            @Override
            public int compare(BotData o1, BotData o2) {
                if (o2.wallet < o1.wallet) {
                    return -1;
                } else if (o2.wallet > o1.wallet) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // update arrBot rank (local || global)
        int rankUser = -1;// rank user (cho local || global)
        for (int i = 0; i < arrBot.size(); i++) {
            // The sorted index goes in as the local rank and the row's existing rank as the global
            // rank.
            arrBot.get(i).rank = getBotDataRankByTag(i, arrBot.get(i).rank); // update rank base on TAG

            if (arrBot.get(i).isUser) { // update user's rank
                GameData.getInstance().userData.updateRank(arrBot.get(i).rank);
                rankUser = arrBot.get(i).rank;
            }

            // stop once the user's rank is known and the shown rows are covered
            if (rankUser >= MAX_USERS_LEADERBOARD || (!(rankUser == -1) && i >= MAX_USERS_LEADERBOARD - 1)) {
                break;
            }
        }

        List<BotData> newList;
        // A user ranked past 50 becomes the last row, after the top 49. For example, rank 73 gives
        // 49 bots plus the user. subList is a view, so add() also inserts into arrBot. A shorter
        // list is shown whole.
        if (user.rank > MAX_USERS_LEADERBOARD) {
            newList = arrBot.subList(0, Math.min(MAX_USERS_LEADERBOARD-1, arrBot.size()));
            newList.add(user);
        } else {
            newList = arrBot.subList(0, Math.min(MAX_USERS_LEADERBOARD, arrBot.size()));
        }

        return newList;
    }

    /**
     * The row index i sets the y offset (1 − i) × 100, so row 0 sits at 100, row 1 at 0 and row 2
     * at −100.
     */
    public Group createLeaderboardRow(BotData botData, int i) {
        Group group = new Group();
        String spriteRegion = "";
        // The player's row uses its own background region.
        if (botData.isUser) {
            spriteRegion = "userBackground";
        } else {
            spriteRegion = "background";
        }
        Image imgBackground = GUI.createImage(Assets.ranking.findRegion(spriteRegion), WIDTH, 80);
        Label labelName = GUI.createLabel(Assets.font, botData.name, Color.WHITE);
        Label labelWallet = GUI.createLabel(Assets.fontNumber, Util.convertMoneyToShortString(botData.wallet), Config.COLOR_YELLOW);

        group.setPosition(0, (1 - i) * (90 + 10), Align.center);
        imgBackground.setPosition(0, 0, Align.left);

        labelName.setPosition(100, 0, Align.left);
        labelName.setAlignment(Align.left);
        labelName.setWrap(true);
        labelName.setWidth(220);
        labelName.setEllipsis("...");

        labelWallet.setPosition(350, 0, Align.left);
        labelWallet.setFontScale(0.8f);
        labelWallet.setAlignment(Align.left);

        group.addActor(imgBackground);
        group.addActor(labelName);
        group.addActor(labelWallet);

        // Ranks 1 to 3 show the "top1" to "top3" images; other ranks show as numbers.
        if (botData.rank <= 3) {
            Image imgRank = GUI.createImage(Assets.ranking.findRegion("top" + botData.rank), 55, 55);
            imgRank.setPosition(40, 0, Align.center);
            group.addActor(imgRank);
        } else {
            Label labelRank = GUI.createLabel(Assets.font, String.valueOf(botData.rank), Color.WHITE);
            labelRank.setPosition(40, 0, Align.center);
            group.addActor(labelRank);
        }

        // A height of 80 for the background plus 10 for spacing; Table sizes cells from this for
        // plain Groups, leaving a 10 gap between rows.
        group.setSize(WIDTH, 80 + 10);

        return group;
    }
}
