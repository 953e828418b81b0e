package core.sdk.leaderboard.data;

/**
 * Answer to /user, /user/score and /user/edit: {"data":{"user":{...}}}.
 */
public class ResponseDataUser {
    public Data data;

    public static class Data {
        public User user;
    }
}
