/*
 * Shared static holders for the device's user and the last board reply, which UserService reads
 * and writes.
 */
package core.sdk.leaderboard;

import core.sdk.leaderboard.data.DataLeaderboard;
import core.sdk.leaderboard.data.User;

public class LeaderboardData {
    public static User currentUser;
    public static DataLeaderboard dataLeaderboard;

}
