/*
 * Board reply data: the ranked users plus the requesting user. The constructor fills both, so
 * neither starts out null.
 */
package core.sdk.leaderboard.data;

import java.util.ArrayList;

public class DataLeaderboard {
    public ArrayList<User> leaderboard ;
    public User user;

    public DataLeaderboard(){
        this.leaderboard = new ArrayList<>();
        this.user = new User();
    }
}
