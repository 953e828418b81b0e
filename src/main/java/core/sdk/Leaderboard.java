/*
 * The list of leaderboard entries, stored under this class's name.
 */
package core.sdk;

import java.util.ArrayList;

public class Leaderboard {
    public ArrayList<LeaderboardUserRecord> leaderboard;
}
