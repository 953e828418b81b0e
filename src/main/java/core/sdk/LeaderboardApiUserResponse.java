package core.sdk;

/**
 * Answer to /user and /user/score: {"data":{"user":{...}}}.
 */
public class LeaderboardApiUserResponse {
    public Data data;

    public static class Data {
        public LeaderboardRecord user;
    }
}
