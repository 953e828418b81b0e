/*
 * Static client for the leaderboard HTTP service that keeps the device's user in
 * LeaderboardData.currentUser and saves a copy to DataStorage. getUserOfDevice loads the stored
 * user and, if none with a token exists, registers one through GET /user. Score, name and board
 * requests go out as GET requests with the token in the query string. Their replies replace the
 * shared user or board and save it, and failures and cancellations are ignored. An optional
 * RunnableAction runs after a registration or score reply has been stored.
 */
package core.sdk.leaderboard.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import core.DataStorage;
import core.Util;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.data.DataLeaderboard;
import core.sdk.leaderboard.data.ResponseDataLeaderboard;
import core.sdk.leaderboard.data.ResponseDataUser;
import core.sdk.leaderboard.data.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserService {

    /**
     * Returns right away, so the result is null while a registration is still pending.
     */
    public static User getUserOfDevice() {

        getUserOfDevice(null);

        return LeaderboardData.currentUser;
    }

    /**
     * Reloads from storage first, so the in-memory user is replaced by the saved one on every
     * call.
     */
    public static User getUserOfDevice(RunnableAction runnableAction) {
        UserService.loadUserFromStorage();

        if (LeaderboardData.currentUser == null) {
            UserService.requestApiForNewUser(runnableAction);
        }

        return LeaderboardData.currentUser;
    }

    /**
     * Example: updateScore(300.0) with no user in memory passes sendScore to getUserOfDevice. If a
     * user is stored, sendScore runs at once and re-enters with the user set; otherwise the
     * registration reply runs it.
     */
    public static void updateScore(final Double score) {

        if (LeaderboardData.currentUser != null) {
            LeaderboardData.currentUser.score = score;
            // the request reloads the user from storage, so the new score is stored first
            UserService.updateCurrentUserToStorage();

            UserService.requestApiToUpdateUserScore();
        } else {
            // the score is sent once the device's user is loaded or registered
            RunnableAction sendScore = new RunnableAction() {
                @Override
                public void run() {
                    UserService.updateScore(score);
                }
            };
            if (UserService.getUserOfDevice(sendScore) != null) sendScore.run();
        }
    }

    /**
     * With no stored user this only starts registration. The name is not kept for a later attempt.
     */
    public static void updateUserInfo(String name) {

        UserService.getUserOfDevice();


        if (LeaderboardData.currentUser != null) {
            LeaderboardData.currentUser.name = name;


            // requestApiToUpdateUserInfo reads the in-memory user without reloading it, so saving
            // afterwards still sends the new name.
            UserService.requestApiToUpdateUserInfo();
            UserService.updateCurrentUserToStorage();
        }


    }

    /**
     * Nothing is sent until a registered user is loaded, since the request needs its token.
     */
    public static void getListUserLeaderboard() {
        if (LeaderboardData.currentUser == null) {
            return;
        }
        String url = String.format("%s/leaderboard?token=%s&leaderboard=%s", LeaderboardConfig.SERVICE_URL, LeaderboardData.currentUser.token, LeaderboardConfig.GAME_ID);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String strResponse = httpResponse.getResultAsString();
                ResponseDataLeaderboard object = Util.getJsonConfig().fromJson(ResponseDataLeaderboard.class, strResponse);

                // The whole reply is kept for display, but only the rank is copied into the
                // current user.
                LeaderboardData.dataLeaderboard = object.data;
                LeaderboardData.currentUser.rank = object.data.user.rank;
                UserService.updateCurrentUserToStorage();
                UserService.updateLeaderBoardToLocalStorage();


            }

            @Override
            public void failed(Throwable t) {

            }

            @Override
            public void cancelled() {

            }
        });


    }


    /**
     * The reply is not read, so the local name is saved whatever the server answers.
     */
    public static void requestApiToUpdateUserInfo() {
        if (LeaderboardData.currentUser == null) {
            return;
        }
        // the name is user input, so it is encoded before going into the query string
        String name = LeaderboardData.currentUser.name;
        try {
            // URLEncoder uses form encoding, so "Ann Lee" becomes Ann+Lee. UTF-8 is a charset
            // every Java platform must support.
            if (name != null) name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        String url = String.format("%s/user/edit?token=%s&name=%s",
                LeaderboardConfig.SERVICE_URL,
                LeaderboardData.currentUser.token,
                name);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {

            }

            @Override
            public void failed(Throwable t) {

            }

            @Override
            public void cancelled() {

            }
        });


    }


    public static void requestApiForNewUser() {
        UserService.requestApiForNewUser(null);

    }

    public static void requestApiForNewUser(RunnableAction runnableAction) {
        // A user already in memory is kept, and no request is sent.
        if (LeaderboardData.currentUser != null) {
            return;
        }

        String url = LeaderboardConfig.SERVICE_URL + "/user";
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String strResponse = httpResponse.getResultAsString();
                ResponseDataUser object = Util.getJsonConfig().fromJson(ResponseDataUser.class, strResponse);
                // The user is stored before the callback runs, so a callback such as updateScore's
                // sendScore finds currentUser set.
                LeaderboardData.currentUser = object.data.user;
                UserService.updateCurrentUserToStorage();
                if (runnableAction != null) {

                    runnableAction.run();
                }


            }

            @Override
            public void failed(Throwable t) {

            }

            @Override
            public void cancelled() {

            }
        });

    }


    public static void requestApiToUpdateUserScore() {
        UserService.requestApiToUpdateUserScore(null);
    }

    /**
     * The score goes out through %s, so 300.0 is sent as 300.0 and a null score as null.
     */
    public static void requestApiToUpdateUserScore(RunnableAction runnableAction) {
        UserService.getUserOfDevice();
        if (LeaderboardData.currentUser == null) {
            return;
        }

        String url = String.format("%s/user/score?token=%s&score=%s&leaderboard=%s",
                LeaderboardConfig.SERVICE_URL,
                LeaderboardData.currentUser.token,
                LeaderboardData.currentUser.score,
                LeaderboardConfig.GAME_ID
                );
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String strResponse = httpResponse.getResultAsString();
                ResponseDataUser object = Util.getJsonConfig().fromJson(ResponseDataUser.class, strResponse);
                // The reply's user replaces the shared one, so any field the server changes
                // overrides the local value.
                LeaderboardData.currentUser = object.data.user;
                UserService.updateCurrentUserToStorage();
                if (runnableAction != null) {
                    runnableAction.run();
                }

            }

            @Override
            public void failed(Throwable t) {

            }

            @Override
            public void cancelled() {

            }
        });


    }


    /**
     * Writes the shared user as DataStorage's User entry, which loadUserFromStorage reads back.
     */
    public static void updateCurrentUserToStorage() {
        DataStorage.saveData(LeaderboardData.currentUser, User.class);
    }

    public static void loadUserFromStorage() {
        User user = DataStorage.loadData(User.class);
        // a user read from "{}" has no token: the service has not registered this device yet
        LeaderboardData.currentUser = user != null && user.token != null ? user : null;
    }
    /**
     * Saves the last board reply as DataStorage's DataLeaderboard entry.
     */
    public static void updateLeaderBoardToLocalStorage() {
        DataStorage.saveData(LeaderboardData.dataLeaderboard, DataLeaderboard.class);
    }
}
