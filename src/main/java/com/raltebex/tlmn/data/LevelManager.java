/*
 * Computes the score needed to leave a level and how far a score has got toward it.
 */
package com.raltebex.tlmn.data;

public class LevelManager {
    // Attributes
    public static int maxLevelScoreFrom1To10 = 3;
    public static int maxLevelScoreFrom10To20 = 5;

    public static float getProgressOfCurrentLevel(int level, int score) {
        int currentNeedScoreToUpLevel = calculateScoreToReachNextLevel(level);
        // Ratio of score to requirement: level 5 needs 15, so a score of 6 gives 0.4.
        return (float) score / currentNeedScoreToUpLevel;
    }

    public static int calculateScoreToReachNextLevel(int level) {
        if (level < 10) {
            // Level 5 needs 5 * 3 = 15.
            return level * maxLevelScoreFrom1To10;
        } else if (level < 20) {
            // Level 12 needs (2 + 1) * 5 = 15.
            return (level % 10 + 1) * maxLevelScoreFrom10To20;
        }

        // Each further block of ten levels adds the previous block's step to the current one (Fibonacci-like)
        int temp = maxLevelScoreFrom10To20;
        int previousTemp = maxLevelScoreFrom1To10;
        // Level 25: one pass makes temp 8 and previousTemp 5, giving (5 + 1) * 8 = 48.
        for (int i = 2; i <= (level / 10); i++) {
            temp = temp + previousTemp;
            previousTemp = temp - previousTemp;
        }
        return (level % 10 + 1) * temp;
    }
}
