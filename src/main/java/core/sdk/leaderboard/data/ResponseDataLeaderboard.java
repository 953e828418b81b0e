package core.sdk.leaderboard.data;

/**
 * Answer to /leaderboard: {"data":{"leaderboard":[...],"user":{...}}}.
 */
public class ResponseDataLeaderboard {
    public DataLeaderboard data;
}
