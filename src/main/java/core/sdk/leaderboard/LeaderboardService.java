/*
 * Static facade that passes each call straight to UserService. It holds no state and returns
 * nothing, so results show up later in LeaderboardData.
 */
package core.sdk.leaderboard;

import core.sdk.leaderboard.services.UserService;

public class LeaderboardService {

    static public void getUserOfDevice(){
        UserService.getUserOfDevice();
    }
    static public void updateCurrentUserScore(Double score){
        UserService.updateScore(score);
    }
    static public void updateCurrentUserName(String name){
        UserService.updateUserInfo(name);
    }

    static public void getLeaderboardUser(){
        UserService.getListUserLeaderboard();
    }


}
