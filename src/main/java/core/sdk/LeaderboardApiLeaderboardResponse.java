/*
 * Data reuses Leaderboard's entry list and adds the device's own user beside it.
 */
package core.sdk;

/**
 * Answer to /leaderboard: {"data":{"leaderboard":[{"user":{...}}...],"user":{...}}}.
 */
public class LeaderboardApiLeaderboardResponse {
    public Data data;

    public static class Data extends Leaderboard {
        public LeaderboardRecord user;
    }
}
