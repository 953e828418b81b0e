/*
 * One service user; boxed score and rank stay null until set.
 */
package core.sdk.leaderboard.data;

public class User {
    public String token;
    public String name;
    public Double score;
    public Integer rank;

    public User() {
    }
}
