package core.sdk;

/**
 * One entry of the service's leaderboard: {"user":{...}}.
 */
public class LeaderboardUserRecord {
    public LeaderboardRecord user;
}
