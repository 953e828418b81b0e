/*
 * Keeps this device's leaderboard record and a cached leaderboard in DataStorage, and syncs them
 * with a remote HTTP service through one shared instance. At construction it loads the stored user
 * record, which starts registration when empty, and the stored board, which asks the service when
 * none is saved. Replies come back through Gdx.net listeners: a registration reply stores the new
 * user, resends any pending score and fetches the board. A board reply stores ranks and the list,
 * then passes both to SyncLeaderboardToGameData. The registering flag keeps a second registration
 * from starting while one is pending.
 */
package core.sdk;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import core.DataStorage;
import core.Util;
import core.sdk.implement.base.SyncLeaderboardToGameData;

import java.util.ArrayList;

public class LeaderboardService {

    public static LeaderboardService leaderBoardService;
    /**
     * Base URL for every request, which the system property leaderboard.url can override. Each
     * method appends its own path, such as /user or /leaderboard.
     */
    public static String SERVICE_URL = System.getProperty("leaderboard.url", "http://203.0.113.10:8080/api/v1/gamesdk");

    /**
     * Rank given to the user when the board reply carries no rank for them.
     */
    public static Integer MIN_USER_RANK = 1000;
    /**
     * Storage name under which SyncLeaderboardToGameData saves the bot list built from the board.
     */
    public static String FILE_LEADERBOARD_ARRBOT = "remote_leaderboard_arrbot";
    public LeaderboardRecord currentUserRecord;
    public ArrayList<LeaderboardUserRecord> leaderBoardRecords;
    /** True while a registration request is in flight; its reply registers this device. */
    public boolean registering;


    /**
     * Fetches the board once through the shared instance. The reply comes back asynchronously, so
     * main returns before it arrives.
     */
    public static void main(String[] args) {


        getInstance().getCurrentLeaderBoard();


    }

    public static LeaderboardService getInstance() {
        if (leaderBoardService == null) {
            leaderBoardService = new LeaderboardService();
        }
        return leaderBoardService;
    }


    /**
     * The user record is loaded first. If it is empty, registration starts, and that reply fetches
     * the board itself.
     */
    public LeaderboardService() {
        this.currentUserRecord = this.getCurrentUserRecord();
        this.leaderBoardRecords = this.getLeaderBoardRecords();
    }

    /**
     * With nothing stored, a remote fetch starts but an empty list is returned right away. The
     * fetch's reply later replaces leaderBoardRecords.
     */
    public ArrayList<LeaderboardUserRecord> getLeaderBoardRecords() {
        Leaderboard leaderboard = DataStorage.loadData(Leaderboard.class);
        if (leaderboard == null){
            this.getCurrentLeaderBoard();
        }
        if (leaderboard != null ) {
            this.leaderBoardRecords = leaderboard.leaderboard;
        } else {
            this.leaderBoardRecords = new ArrayList<>();
        }
        return this.leaderBoardRecords;

    }

    /**
     * Reloads the stored record on every call, replacing the one in memory, and starts
     * registration when the record reports itself empty. The loaded value is used without a null
     * check, so DataStorage.loadData must return an object for this class.
     */
    public LeaderboardRecord getCurrentUserRecord() {
        this.currentUserRecord = DataStorage.loadData(LeaderboardRecord.class);

        if (currentUserRecord.isEmpty()) {
            this.registerCurrentUserForThisGame();
        }

        return currentUserRecord;
    }

    public void registerCurrentUserForThisGame() {
        if (registering) return;
        registering = true;
        String url = SERVICE_URL + "/user";

        // Registration is a plain GET to /user with no parameters. The reply carries the new user,
        // token included.
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);

        httpRequest.setUrl(url);
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String strResponse = httpResponse.getResultAsString();
                LeaderboardApiUserResponse object = Util.getJsonConfig().fromJson(LeaderboardApiUserResponse.class, strResponse);
                // The flag is cleared before the follow-up calls, so a later registration is not
                // blocked by this one.
                registering = false;
                // a score given while the device was not registered yet is sent now
                Double score = LeaderboardService.this.currentUserRecord.score;
                // Example: updateCurrentUserScore(250) before registration stores 250 in the old
                // record and returns early. This reply saves score 250 first, swaps in the
                // server's user, then sends 250 under the new token.
                LeaderboardService.this.currentUserRecord = object.data.user;
                LeaderboardService.this.updateCurrentUserToStorage();
                if (score != null) LeaderboardService.this.updateCurrentUserScore(score);
                LeaderboardService.this.getCurrentLeaderBoard();
            }

            @Override
            public void failed(Throwable t) {
                // Clearing the flag lets the next call try registration again.
                registering = false;
            }

            @Override
            public void cancelled() {
                registering = false;
            }
        });


    }

    /**
     * A null record, or a token or name that is null or empty, counts as not registered.
     */
    public void registerCurrentUserIfNotExist() {
        if (
                this.currentUserRecord == null ||
                        this.currentUserRecord.token == null ||
                        this.currentUserRecord.name == null ||
                        "".equals(this.currentUserRecord.token) ||
                        "".equals(this.currentUserRecord.name)
        ) {
            this.registerCurrentUserForThisGame();
        }

    }


    /**
     * The score is set only in memory here. It reaches storage through the server's reply, which
     * replaces the whole record.
     */
    public void updateCurrentUserScore(double score) {

        this.currentUserRecord.score = score;
        this.updateCurrentUserScoreToApi();
    }


    public void updateCurrentUserScoreToApi() {
        this.registerCurrentUserIfNotExist();
        // not registered yet: the registration's reply sends the score
        if (this.currentUserRecord.isEmpty()) return;
        // The Double score is formatted with %s, so 250 is sent as 250.0. The board id is fixed to
        // game_tlmn.
        String url = String.format("%s/user/score?token=%s&score=%s&leaderboard=%s", SERVICE_URL, currentUserRecord.token, currentUserRecord.score, "game_tlmn");
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);

        httpRequest.setUrl(url);

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String strResponse = httpResponse.getResultAsString();
                LeaderboardApiUserResponse object = Util.getJsonConfig().fromJson(LeaderboardApiUserResponse.class, strResponse);
                // The server's copy replaces the local record before it is saved, so fields the
                // server changes win.
                LeaderboardService.this.currentUserRecord = object.data.user;
                LeaderboardService.this.updateCurrentUserToStorage();


            }

            @Override
            public void failed(Throwable t) {

            }

            @Override
            public void cancelled() {

            }
        });
    }

    public void updateCurrentUserToStorage() {
        DataStorage.saveData(this.currentUserRecord, LeaderboardRecord.class);
    }

    /**
     * Always returns null. Results arrive later through leaderBoardRecords, the stored data and
     * the sync to game data.
     */
    public ArrayList<LeaderboardRecord> getCurrentLeaderBoard() {
        // Reloading from storage replaces the in-memory record, so a value set in memory but not
        // yet saved is dropped here.
        this.currentUserRecord = this.getCurrentUserRecord();
        // not registered yet: the registration's reply asks for the board
        if (this.currentUserRecord.isEmpty()) return null;
        String url = String.format("%s/leaderboard?token=%s&leaderboard=%s", SERVICE_URL, currentUserRecord.token, "game_tlmn");
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String strResponse = httpResponse.getResultAsString();
                LeaderboardApiLeaderboardResponse object = Util.getJsonConfig().fromJson(LeaderboardApiLeaderboardResponse.class, strResponse);
                LeaderboardService.this.leaderBoardRecords = object.data.leaderboard;
                // Only the rank is taken from the reply's user. When it is null, MIN_USER_RANK is
                // used, so the user shows as rank 1000.
                LeaderboardService.this.currentUserRecord.rank = object.data.user.rank;
                if (LeaderboardService.this.currentUserRecord.rank == null ) {
                    LeaderboardService.this.currentUserRecord.rank = MIN_USER_RANK;
                }
                LeaderboardService.this.updateCurrentUserToStorage();
                LeaderboardService.this.updateLeaderBoardToLocalStorage();


                // The fresh list is wrapped in a Leaderboard for the bot sync, next to the current
                // record.
                Leaderboard lb = new Leaderboard();
                lb.leaderboard = LeaderboardService.this.leaderBoardRecords;
                SyncLeaderboardToGameData.getInstance().sync(lb, LeaderboardService.this.currentUserRecord);


            }

            @Override
            public void failed(Throwable t) {

            }

            @Override
            public void cancelled() {

            }
        });
        return null;
    }

    public void updateLeaderBoardToLocalStorage() {
        Leaderboard leaderboard = new Leaderboard();
        leaderboard.leaderboard = this.leaderBoardRecords;
        DataStorage.saveData(leaderboard, Leaderboard.class);
    }
}
