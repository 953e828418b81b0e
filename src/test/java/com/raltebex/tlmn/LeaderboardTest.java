package com.raltebex.tlmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.raltebex.tlmn.classes.menugroups.GroupLeaderBoard;
import com.raltebex.tlmn.data.ArrBotData;
import com.raltebex.tlmn.data.BotData;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.data.UserData;
import com.raltebex.tlmn.screens.MenuScreen;

import core.DataStorage;
import core.Util;

import core.sdk.Leaderboard;
import core.sdk.LeaderboardRecord;
import core.sdk.LeaderboardService;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.data.User;
import core.sdk.leaderboard.ui.LeaderboardScreen;

import host.LeaderboardServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Both leaderboard clients against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    /**
     * Null when the device has no token yet, so callers can poll before registration without
     * calling find with null.
     */
    private static LeaderboardServer.Player onService(String token) {
        return token == null ? null : GameHost.server.find(token);
    }

    /**
     * Null until the in-game client has a record, which callers check first.
     */
    private static LeaderboardRecord device() {
        return LeaderboardService.getInstance().currentUserRecord;
    }

    @Test
    public void theMenuRegistersTheUserTheWorldTabShowsTheServiceAndAGamesWalletReachesIt() {
        Plays plays = Plays.startAndDeal(500000);
        GameHost host = plays.host;
        // Wait until the device holds a record and the service knows its token.
        assertTrue(host.until(() -> device() != null && onService(device().token) != null, 5000));

        plays.winInstantly();
        String token = device().token;
        // After the win, the wallet must reach the service as this user's score.
        assertTrue(host.until(() -> onService(token).score == GameData.getInstance().userData.wallet, 5000));

        host.tap(Util.getTextLocale("regionExit"));
        host.until(() -> host.screen() instanceof MenuScreen, 3000);
        host.frames(500);
        host.tap(Util.getTextLocale("world"));
        host.frames(1000);
        host.tap(Util.getTextLocale("bot"));
        host.tap(Util.getTextLocale("world"));
        // The service's top scorer must show on the World tab.
        LeaderboardServer.Player best = GameHost.server.players.stream().max((a, b) -> Double.compare(a.score, b.score)).get();
        assertTrue(host.labels().contains(best.name));
        // the user's own row, pinned under the board, carries the service's rank (shown from 1)
        long above = GameHost.server.players.stream().filter(p -> p.score > onService(token).score).count();
        Group userRow = ((MenuScreen) host.screen()).groupLeaderBoard.groupUserRank;
        List<String> row = new ArrayList<>();
        for (Actor actor : userRow.getChildren()) {
            if (actor instanceof Label) row.add(((Label) actor).getText().toString());
        }
        assertTrue(row.toString(), row.contains(GameData.getInstance().userData.name));
        assertTrue(row.toString(), row.contains(String.valueOf(above + 1)));

        // the Bots tab: the local bots again
        host.tap(Util.getTextLocale("bot"));
        // The Bots tab shows the richest local bot and no longer the service's best player.
        BotData richest = GameData.getInstance().arrBotData.arrBotData.stream().max((a, b) -> Double.compare(a.wallet, b.wallet)).get();
        assertTrue(host.labels().contains(richest.name));
        assertTrue(!host.labels().contains(best.name));
    }

    @Test
    public void withoutTheServiceTheWorldTabKeepsTheUsersRankAndShowsAShortStoredBoardWhole() {
        // Kept so that finally can restore it.
        String address = LeaderboardService.SERVICE_URL;
        // nothing listens on port 1 of this machine
        LeaderboardService.SERVICE_URL = "http://127.0.0.1:1" + LeaderboardServer.PATH;
        try {
            GameHost.dailyRewardClaimedToday();
            GameHost.saved(UserData.class, "{\"wallet\":500000}");
            GameHost host = new GameHost().launchToMenu();
            // with no rank from the service, the user's rank stays put from one opening to the next
            host.tap(Util.getTextLocale("world"));
            // With no answer from the service, opening World twice must leave the stored rank
            // unchanged.
            int rank = GameData.getInstance().userData.rank;
            host.tap(Util.getTextLocale("world"));
            assertEquals(rank, (int) GameData.getInstance().userData.rank);

            // a board of three stored by an earlier session
            ArrBotData board = new ArrBotData();
            board.arrBotData = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                BotData bot = new BotData();
                bot.name = "Stored " + i;
                // Wallets near 9e9 put all three stored entries above the user's 500000.
                bot.wallet = 9e9 - i;
                bot.rank = i;
                bot.avatarID = 1;
                bot.isUser = false;
                board.arrBotData.add(bot);
            }
            DataStorage.saveData(board, ArrBotData.class, LeaderboardService.FILE_LEADERBOARD_ARRBOT);
            host.tap(Util.getTextLocale("bot"));
            host.tap(Util.getTextLocale("world"));
            // The whole three-entry board shows.
            assertTrue(host.labels().containsAll(Arrays.asList("Stored 0", "Stored 2")));
            // Behind three richer entries, the user's rank is 4.
            assertEquals(4, (int) GameData.getInstance().userData.rank);
        } finally {
            LeaderboardService.SERVICE_URL = address;
            GroupLeaderBoard.TAG = GroupLeaderBoard.TAG_LOCAL;
        }
    }

    @Test
    public void theLibraryClientRegistersScoresRenamesAndFetchesTheBoard() {
        GameHost host = new GameHost().launch();
        // a score given before the device has a user is sent once the service gave it one
        core.sdk.leaderboard.LeaderboardService.updateCurrentUserScore(555000.0);
        assertTrue(host.until(() -> LeaderboardData.currentUser != null && onService(LeaderboardData.currentUser.token).score == 555000.0, 5000));
        // Asked again after the user exists; the token read next must still be on the service.
        core.sdk.leaderboard.LeaderboardService.getUserOfDevice();
        User user = LeaderboardData.currentUser;
        assertNotNull(onService(user.token));

        core.sdk.leaderboard.LeaderboardService.updateCurrentUserScore(987654321.0);
        assertTrue(host.until(() -> onService(user.token).score == 987654321.0, 5000));
        // the answer replaces the device's user with the service's copy
        assertTrue(host.until(() -> LeaderboardData.currentUser != user && LeaderboardData.currentUser.score == 987654321.0, 5000));
        host.frames(200);
        // A space and an ampersand in the name must reach the service unchanged.
        core.sdk.leaderboard.LeaderboardService.updateCurrentUserName("Lan Anh & co");
        assertTrue(host.until(() -> "Lan Anh & co".equals(onService(user.token).name), 5000));

        core.sdk.leaderboard.LeaderboardService.getLeaderboardUser();
        assertTrue(host.until(() -> LeaderboardData.dataLeaderboard != null, 5000));
        // The highest score puts this user first on the board, and their rank is 0 in this client.
        assertEquals(user.token, LeaderboardData.dataLeaderboard.leaderboard.get(0).token);
        assertEquals("Lan Anh & co", LeaderboardData.dataLeaderboard.leaderboard.get(0).name);
        assertEquals(0, (int) LeaderboardData.currentUser.rank);
        // The renamed user is also saved to the file named after User.
        assertTrue(GameHost.savedJson(User.class).contains("Lan Anh & co"));

        // its screen: background, table and logo from its own atlas
        LeaderboardScreen screen = new LeaderboardScreen(1920, 1080);
        TienLenMienNam.getInstance().setScreen(screen);
        host.frames(200);
        // The screen must have drawn something, and both regions of its atlas must be found on its
        // stage.
        assertTrue(((SpriteBatch) screen.stage.getBatch()).totalRenderCalls > 0);
        assertNotNull(host.find("logo"));
        assertNotNull(host.find("tableBackground"));
    }

    @Test
    public void theMainsPrintAnAmountAndFetchTheBoard() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Util.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Util.main prints one amount, grouped with dots.
        assertEquals("100.000.000.000", printed.toString().trim());

        GameHost host = new GameHost().launch();
        // The player count before registration, to check that exactly one player is added.
        int players = GameHost.server.players.size();
        LeaderboardService.main(new String[0]);
        // a score given while the device registers reaches the service, and the device registers once
        LeaderboardService.getInstance().updateCurrentUserScore(123000.0);
        assertTrue(host.until(() -> !device().isEmpty() && onService(device().token).score == 123000.0, 5000));
        assertEquals(players + 1, GameHost.server.players.size());
        // The in-game client's board must end up as long as the server's player list.
        assertTrue(host.until(() -> LeaderboardService.getInstance().leaderBoardRecords != null
                && LeaderboardService.getInstance().leaderBoardRecords.size() == GameHost.server.players.size(), 5000));
        // the reply saves the board just after keeping it
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), Leaderboard.class.getName());
        assertTrue(host.until(saved::exists, 5000));
        // The saved JSON must read back as a Leaderboard with the same number of entries.
        assertEquals(GameHost.server.players.size(), Util.getJsonConfig().fromJson(Leaderboard.class, GameHost.savedJson(Leaderboard.class)).leaderboard.size());
    }
}
