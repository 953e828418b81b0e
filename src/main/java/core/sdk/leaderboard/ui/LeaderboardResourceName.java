/*
 * Region names in the leaderboard atlas; callers pass each constant's name() to createImage.
 */
package core.sdk.leaderboard.ui;

public enum LeaderboardResourceName {
    background,
    logo,
    tagBackground,
    tableBackground,
    tableRow,
    tableUserRow,
    medalTop1,
    medalTop2,
    medalTop3,
}
