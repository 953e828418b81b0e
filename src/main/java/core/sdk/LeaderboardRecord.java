package core.sdk;

import core.sdk.leaderboard.data.User;

/**
 * The device's user on the leaderboard service, saved under this class's name.
 */
public class LeaderboardRecord extends User {

    /**
     * True until the service has given this device a user: a record read from "{}" has neither.
     */
    public boolean isEmpty() {
        return token == null || name == null || "".equals(token) || "".equals(name);
    }
}
