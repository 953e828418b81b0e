/*
 * Converts a leaderboard reply into the bot list the game reads, and saves it through DataStorage
 * under LeaderboardService.FILE_LEADERBOARD_ARRBOT. Each board entry becomes a BotData holding the
 * entry's name, score as wallet, rank and a random avatar. The entry whose token matches the
 * current user's is flagged as the user and keeps its token. If no entry matches, a user entry
 * built from the current record is appended. The result tells whether a list was written.
 */
package core.sdk.implement.base;

import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.data.ArrBotData;
import com.raltebex.tlmn.data.BotData;

import core.DataStorage;
import core.Util;
import core.sdk.Leaderboard;
import core.sdk.LeaderboardRecord;
import core.sdk.LeaderboardService;
import core.sdk.LeaderboardUserRecord;

import java.util.ArrayList;
import java.util.Objects;

public class SyncLeaderboardToGameData {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static SyncLeaderboardToGameData syncLeaderboardToGameData;

    public boolean sync(Leaderboard leaderboard, LeaderboardRecord currentUserRecord) {
        if (leaderboard.leaderboard != null) {
            ArrBotData arrBotData = new ArrBotData();
            arrBotData.arrBotData = new ArrayList<>();
            boolean isUserIsInBot = false ;
            for (int i = 0; i < leaderboard.leaderboard.size(); i++) {
                LeaderboardUserRecord user = leaderboard.leaderboard.get(i);
                BotData botData = new BotData();
                botData.name = user.user.name;
                botData.wallet = user.user.score;
                botData.ID = user.user.token;
                botData.rank = user.user.rank;
                // A new random avatar is drawn on every sync, so the same player can get a
                // different avatar each time.
                botData.avatarID = Util.getRandomNumberInRange(Config.AVATAR_MIN_ID, Config.AVATAR_MAX_ID);
                // Objects.equals accepts null tokens, and two null tokens also count as a match.
                if (Objects.equals(user.user.token, currentUserRecord.token)) {
                    isUserIsInBot = true;
                    botData.isUser = true;
                } else {
                    botData.isUser = false;
                    // Other players get position-based ids, for example index 2 becomes BOT2, so
                    // an id follows the board order rather than the player.
                    botData.ID = "BOT" + i;
                }
                arrBotData.arrBotData.add(botData);

            }
            // Example: a board of 10 players without the user yields 11 entries, with the user
            // last.
            if (!isUserIsInBot) {
                BotData botData = new BotData();
                botData.isUser = true;
                botData.avatarID = Util.getRandomNumberInRange(Config.AVATAR_MIN_ID, Config.AVATAR_MAX_ID);
                botData.rank = currentUserRecord.rank;
                botData.name = currentUserRecord.name;
                botData.wallet = currentUserRecord.score ;
                botData.ID = currentUserRecord.token;
                arrBotData.arrBotData.add(botData);

            }


            DataStorage.saveData(arrBotData , ArrBotData.class , LeaderboardService.FILE_LEADERBOARD_ARRBOT);


            return true ;
        }
        // A null list writes nothing and leaves the saved bot list as it was.
        return false;

    }


    public static SyncLeaderboardToGameData getInstance() {
        if (syncLeaderboardToGameData == null) {
            syncLeaderboardToGameData = new SyncLeaderboardToGameData();
        }
        return syncLeaderboardToGameData;

    }
}
