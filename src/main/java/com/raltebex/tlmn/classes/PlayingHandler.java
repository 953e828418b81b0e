package com.raltebex.tlmn.classes;

import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.data.BotData;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.data.PlayingData;
import com.raltebex.tlmn.data.UserData;
import com.raltebex.tlmn.screens.PlayingScreen;

import core.Util;
import core.sdk.LeaderboardService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Runs one four-seat game: dealing, turn order, Heo chains, finishing order and money. Seat 0 is
 * the main player and seats 1-3 are bots.
 */
public class PlayingHandler {
    public PlayingScreen screen;
    public Player[] players;
    public List<Card> cards;
    public List<Card> cardsLastestHit; // Logs : Recording for display last selected cards in previous hit
    public List<Card> cardsLastestHit2;
    public List<Integer> playersAvailableToPlay; // Logs : Players that have not completed the game
    public List<Integer> playersCompleteGame; // Logs : Players that have completed the game
    public List<Integer> playersPassThisRound; // Logs : Players that have passed the turn in this round, which resetting after each round

    public final int PLAYER_MAIN_INDEX = 0;
    public final int PLAYER_NUM = 4;
    /**
     * -1 is also used, after completion, to stop all updates.
     */
    public int state = Config.GAME_INIT; // Logs : 0=initialized, 1=distribute, 2=playing, 3=complete


    /** -- DISTRIBUTE VARIABLE -- **/
    public int currentPlayerToDistribute = 0;

    /** -- PLAYING VARIABLE -- **/
    public boolean checkAnTrang = false;
    public boolean isAnTrang = false;
    public boolean newRound = true;
    public boolean isFirstTurn = true;
    public boolean showAlertTimeout = false; // Logs : Display alert timeout or not (just display in one time)
    public int playerTurn = 0; // Logs : Current player turn
    public int playerTurnCapture = 0; // Logs : Current player capture the turn
    public int numOfPlayerInRound = PLAYER_NUM; // Logs : Actual number of players in the competition in each round

    /**
     * Equals the number of entries in playersIDOnChatHeoRound; both are reset together.
     */
    public int chatHeoRound = 0; // Logs : Number of "HEO" rounds in a row
    public List<Integer> playersIDOnChatHeoRound; // Logs : List of players who got the "HEO"
    public List<Integer> firstCardsLevelOnChatHeoRound; // Logs : The level of the first "HEO"
    public long distributeTimePrevious = System.currentTimeMillis();
    public long timeDelayOnCompleteGame = System.currentTimeMillis();

    public long maxCountdownTimeOfPlayer = 20000;
    public long maxCountdownTimeOfPlayerInFirstTurn = 25000;
    public long remainToShowAlertTimeout = 5000;

    public long maxCountdownTimeOfBossToHitCard = 2000;
    public long minCountdownTimeOfBossToHitCard = 1000;
    public long maxCountdownTimeOfBossToHitCardWithoutPlayerMain = 1500;
    public long startingCountdown = System.currentTimeMillis(); // Logs : The start of countdown each turn to play
    public long delayTimeToShowGameCompleteLayer = System.currentTimeMillis();
    public float delayTimeToRemoveCardFromBoard = 0;

    public static double moneyWin1;
    public static double moneyWin2;
    public static double moneyWin3;
    public static double moneyWin4;
    public static double moneyHeoDo;
    public static double moneyHeoDen;
    public static double moneyBonDoiThong;
    public static double moneyBaDoiThong;
    public static double moneyTuQuy;
    public static double moneyChay;



    public PlayingHandler(PlayingScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        players = new Player[4];
        playersCompleteGame = new ArrayList<>();
        playersPassThisRound = new ArrayList<>();
        // Player ids equal seat indexes 0-3, the same as Player.index.
        playersAvailableToPlay = new ArrayList<>(Arrays.asList(0, 1, 2, 3)); //Logs : Init starting id player
        cards = new ArrayList<>();
        cardsLastestHit = new ArrayList<>();
        cardsLastestHit2 = new ArrayList<>();
        firstCardsLevelOnChatHeoRound = new ArrayList<>();
        playersIDOnChatHeoRound = new ArrayList<>();


        // These statics are recomputed from betMoney on every init. For example, betMoney 100
        // gives moneyWin1 200, moneyTuQuy 400 and moneyBonDoiThong 500.
        PlayingHandler.moneyWin1 = PlayingData.betMoney * 2;
        PlayingHandler.moneyWin2 = PlayingData.betMoney * 1;
        PlayingHandler.moneyWin3 = PlayingData.betMoney * 1;
        PlayingHandler.moneyWin4 = PlayingData.betMoney * 2;

        PlayingHandler.moneyHeoDen = PlayingData.betMoney * 1;
        PlayingHandler.moneyHeoDo = PlayingData.betMoney * 2;
        PlayingHandler.moneyBaDoiThong = PlayingData.betMoney * 3;
        PlayingHandler.moneyBonDoiThong = PlayingData.betMoney * 5;
        PlayingHandler.moneyTuQuy = PlayingData.betMoney * 4;
        PlayingHandler.moneyChay = PlayingData.betMoney * 3;


        CardSetFindRule.init(this);
        initPlayers();
        initCards();
    }

    // Create player objects in game
    public void initPlayers() {
        List<BotData> arrBot = PlayingData.getThreeBotsToPlay();

        UserData userMain = GameData.getInstance().userData;

        players[0] = new Player(screen, userMain.ID, userMain.name, userMain.avatarID, userMain.wallet, Config.PLAYER0_POS.x, Config.PLAYER0_POS.y, 0);

        for (int i = 0; i < arrBot.size(); i++) {
            // Bots fill seats 1-3 in list order; players has room for only three of them.
            players[i+1] = new Player(screen, arrBot.get(i).ID, arrBot.get(i).name, arrBot.get(i).avatarID, arrBot.get(i).wallet, Config.PLAYER_POS[i+1].x, Config.PLAYER_POS[i+1].y, i+1);
        }
    }

    // Declare the original card set
    public void initCards() {
        // 52 cards: values 1-13 and levels 1-4. Value 13 is treated as "Heo" elsewhere.
        for (int value = 1; value <= Config.CARD_VALUES; value++) {
            for (int level = 1; level <= Config.CARD_LEVELS; level++) {
                Card card = new Card(screen, value, level);
                cards.add(card);
            }
        }
    }

    public void changeState(int state) {
        // Logs : 0=initialized, 1=distribute, 2=playing, 3=complete
        this.state = state;
        switch (state) {
            case Config.GAME_DISTRIBUTE: // Change state distribute
                Assets.playEffectSound("distributeSound", 0f, 1f);
                for (Player player: players) {
                    player.state = Config.PLAYER_DISTRIBUTE;
                }
                break;
            case Config.GAME_PLAYING: // Change state play
                Assets.playEffectSound("startGameSound", 0f, 1f);
                findPlayerToHitFirst();
                screen.fireStartPlayGameEvent();
                for (Player player: players) {
                    player.state = Config.PLAYER_PLAYING;
                }
                break;
            case Config.GAME_COMPLETE: // Change state complete
                screen.fireAllOfPlayersCompleteGame();
                showPlayerCards();
                GameData.getInstance().arrBotData.save();
                delayTimeToShowGameCompleteLayer = System.currentTimeMillis();
                break;
        }

    }

    public void update() {
        // Logs : 1=distribute, 2=playing, 3=complete
        switch (state) {
            case Config.GAME_DISTRIBUTE: // Logs : State distribute card
                updateDistribute();
                break;
            case Config.GAME_PLAYING: // Logs : State playing
                updatePlaying();
                break;
            case Config.GAME_COMPLETE: // Logs : State complete game
                updateComplete();
                break;
        }

        for (Player player: players) {
            player.update();
        }
    }

    public void updateDistribute() {
        // Logs : Distribute 1 card every 16 milliseconds
        if (System.currentTimeMillis() - distributeTimePrevious > 16 && cards.size() > 0) {
            Random rand = new Random();
            int randIndex = rand.nextInt(cards.size());
            Card card = cards.get(randIndex);
            card.animationDistribute(players[currentPlayerToDistribute].cardPos.x, players[currentPlayerToDistribute].cardPos.y, 1);

            players[currentPlayerToDistribute].cardSet.addCard(card);
            cards.remove(randIndex);

            // Deals round-robin over seats 0-3, one card per call.
            currentPlayerToDistribute = currentPlayerToDistribute+1 <= 3 ? currentPlayerToDistribute+1 : 0;

            distributeTimePrevious = System.currentTimeMillis();

        } else { // Logs : Start playing once every player has finished receiving cards
            boolean isDistributeCompleted = true;
            for (Player player: players) {
                if (player.state != Config.PLAYER_PLAYING) {
                    isDistributeCompleted = false;
                    break;
                }
            }

            if (isDistributeCompleted) changeState(Config.GAME_PLAYING);
        }
    }

    public void updatePlaying() {
        // checkPlayerAnTrang sets checkAnTrang itself, so the An Trang check runs only on the
        // first playing update of a game.
        if (!checkAnTrang && checkPlayerAnTrang()) { // Logs : Check the remaining player has "ane mungtrang", end game
            calculateMoneyWhenAnTrang();
            changeState(Config.GAME_COMPLETE);

        } else { // Logs : Check for other progress
            // The "Bon Doi Thong" cards can be overwritten by another player in the game, so calculate the number of cards delay before continuing. This is to give players additional opportunities
            if (chatHeoRound != 0 && players[playerTurn].hasBonDoiThong()) {
                if (playerTurn == PLAYER_MAIN_INDEX) updatePLayerMainInRound();
                else updateBossInRound(); // Boss : Computer auto play, Main player : Use mouse to play

            } else { // Logs : Players who have passed the round will not be considered

                if (playersPassThisRound.indexOf(playerTurn) != -1) setNextPlayerTurn(); // Logs : Players who have passed the round will not be considered
                else {
                    if (playerTurn == PLAYER_MAIN_INDEX) updatePLayerMainInRound(); // Logs : Play turn for Player Main
                    else updateBossInRound(); // Logs : Play turn for Boss, computer auto play
                }
            }
        }
    }

    public void updateComplete() {
        // An An Trang game holds the final layout longer: 5000 ms against 3000 ms.
        long delayTimeComplete = isAnTrang ? 5000 : 3000;
        if (System.currentTimeMillis() >= delayTimeToShowGameCompleteLayer + delayTimeComplete) {
            // GAME_NONE matches no case in update, so the complete event fires only once.
            state = Config.GAME_NONE;
            screen.fireCompleteGameEvent();
        }
    }

    public void updatePLayerMainInRound() {
        long maxCountdownTimeOfCurrentPlayerTurn = maxCountdownTimeOfPlayer;
        if (isFirstTurn) maxCountdownTimeOfCurrentPlayerTurn = maxCountdownTimeOfPlayerInFirstTurn; // Logs: The first turn give a little more time for choose card

        // Logs : The case "time countdown" of player current turn is remainToShowAlertTimeout to last chance, display TimeoutAlert once
        if (!showAlertTimeout && System.currentTimeMillis() >= ((startingCountdown + maxCountdownTimeOfCurrentPlayerTurn) - remainToShowAlertTimeout)) {
            showAlertTimeout = true;
            players[playerTurn].showAlertTimeout();
        }

        if (System.currentTimeMillis() >= startingCountdown + (maxCountdownTimeOfCurrentPlayerTurn)) { // Logs Player Main time out, auto hit or auto skip
            if (isFirstTurn) { // Logs: 1st turn
                if (PlayingData.isHitBaBichFirst) players[playerTurn].hitBaBich();
                else players[playerTurn].hitFirstCard();

            } else if (playerTurnCapture == playerTurn && newRound) { // Logs : playerTurnCapture == playerTurn, means that the previous player has "deny", which is "skip" turn and the current player does not auto hit
                players[playerTurn].hitFirstCard();

            } else currentPlayerSkipTurn();
        }
    }

    public void updateBossInRound() {
        long maxCountdownTimeOfCurrentPlayerTurn = maxCountdownTimeOfBossToHitCard;
        if (playersCompleteGame.indexOf(PLAYER_MAIN_INDEX) != -1) maxCountdownTimeOfCurrentPlayerTurn = maxCountdownTimeOfBossToHitCardWithoutPlayerMain;

        // The wait falls between min and the max in use, e.g. 1000-2000 ms, or 1000-1500 ms once
        // the main player has finished. It is drawn again on every update, so the bot acts on the
        // first frame whose draw is not above the time already elapsed.
        long randomCountdown = minCountdownTimeOfBossToHitCard + (long)(Math.random() * ((maxCountdownTimeOfCurrentPlayerTurn - minCountdownTimeOfBossToHitCard)));
        if (System.currentTimeMillis() >= startingCountdown + randomCountdown) {
            if (isFirstTurn) {
                if (PlayingData.isHitBaBichFirst) players[playerTurn].hitBaBich();
                else players[playerTurn].hitCards(cardsLastestHit);

            } else {
                // hitCards returns false when the bot cannot beat the cards on the table. A round
                // leader then plays its first card; anyone else passes.
                if (!players[playerTurn].hitCards(cardsLastestHit)) {
                    if (newRound) players[playerTurn].hitFirstCard();
                    else currentPlayerSkipTurn();
                }
            }
        }
    }

    public void currentPlayerHitSelectedCards() {
        players[playerTurn].hitSelectedCards();
    }

    public void currentPlayerSkipTurn() {
        playersPassThisRound.add(playerTurn);
        players[playerTurn].unSelectCards();
        setNextPlayerTurn();
    }

    public void playerMainSortCard() {
        players[PLAYER_MAIN_INDEX].sortCards();
    }

    public void findPlayerToHitFirst() {
        // A lastWinner of -1 means there is no previous winner, so whoever holds Ba Bich starts.
        if (PlayingData.isNewBoard || PlayingData.lastWinner == -1) { // Logs : Check the first player will be the one that has the "Ba Bich" card or by the last winner
            for (Player player: players) {
                if (player.hasBaBich()) {
                    playerTurn = player.index;
                    playerTurnCapture = player.index;
                    PlayingData.isHitBaBichFirst = true;
                    break;
                }
            }
        } else { // Logs : Last winner
            playerTurn = PlayingData.lastWinner;
            playerTurnCapture = PlayingData.lastWinner;
            PlayingData.isHitBaBichFirst = false;
        }
        startAnimationOfPlayerWhenHaveTurn();

        if (playerTurn == PLAYER_MAIN_INDEX) {
            screen.groupPlayingButtons.displayBtnHit(Config.BTN_STATUS_SHOW);
        }
    }

    public void setNextPlayerTurn() {
        hideAnimationOfPlayerWhenPassTurn();

        // The round ends when all but one of the players still in the round have passed. The lead
        // then returns to the player who captured it, and the table is cleared after 0.75 s.
        if (playersPassThisRound.size() >= numOfPlayerInRound-1) { // Logs : Check if all the players passed this round?
            newRound = true;
            handleWhenEndRoundChatHeo();
            removeCardsLastetHitFromBoard(0.75f);
            removeCardsLastestHit2FromBoard(0.75f);
            playerTurn = playerTurnCapture;
            playersPassThisRound = new ArrayList<>();

        } else {
            newRound = false;
            findNexPlayerTurn();
        }

        if (playerTurn == PLAYER_MAIN_INDEX) {
            if (players[PLAYER_MAIN_INDEX].canHitSelectedCard()) screen.groupPlayingButtons.displayBtnHit(Config.BTN_STATUS_ACTIVE); // "Display button hit enable"
            else screen.groupPlayingButtons.displayBtnHit(Config.BTN_STATUS_SHOW);

            // Skip is offered unless the main player is leading a fresh round, where playing a
            // card is required.
            if (playerTurnCapture != playerTurn || !newRound) screen.groupPlayingButtons.displayBtnSkip(Config.BTN_STATUS_ACTIVE); // "Display button skip enable"

        } else {
            screen.groupPlayingButtons.displayBtnSkip(Config.BTN_STATUS_HIDE); // "Display button skip disable"
            screen.groupPlayingButtons.displayBtnHit(Config.BTN_STATUS_HIDE);
        }

        startAnimationOfPlayerWhenHaveTurn();
    }

    public void findNexPlayerTurn() {
        List<Integer> playersAvailableToPlay = new ArrayList<>();
        for (Player player: players) {
            // The current player is kept even if they just finished, so indexOf below can find
            // their position and step to the next seat.
            if (playersCompleteGame.indexOf(player.index) == -1 || player.index == playerTurn) { // Logs : Accept player turn in list
                // A player who passed is still allowed back in while a Heo chain is open and they
                // hold Bon Doi Thong, because that combination can still chop the chain.
                if (playersPassThisRound.indexOf(player.index) == -1
                        || (playersPassThisRound.indexOf(player.index) != -1 && chatHeoRound != 0 && player.hasBonDoiThong())
                        || player.index == playerTurn) { // Exception for previous players in the competition because of "Bon Doi Thong", process again the next time

                    playersAvailableToPlay.add(player.index);
                }
            }
        }

        int position = playersAvailableToPlay.indexOf(playerTurn);
        // Moves to the next eligible seat after the current one, wrapping from the last entry to
        // the first.
        playerTurn = position == playersAvailableToPlay.size()-1 ? playersAvailableToPlay.get(0) : playersAvailableToPlay.get(position+1);
    }

    public void startAnimationOfPlayerWhenHaveTurn() {
        startingCountdown = System.currentTimeMillis();
        showAlertTimeout = false;
        players[playerTurn].animationWhenHaveTurn();
    }

    public void hideAnimationOfPlayerWhenPassTurn() {
        players[playerTurn].hideThinkingDots();
        players[playerTurn].hideAlertTimeout();
    }

    public boolean checkPlayerAnTrang() {
        checkAnTrang = true;

        for (Player player: players) {
            if (player.isAnTrang()) {
                if (playersCompleteGame.indexOf(player.index) == -1) {
                    // An Trang counts as completeType 4. Players still holding all 13 cards are
                    // then marked Chay Bai, and this must come after the winner is added so they
                    // rank behind.
                    handlePlayerWhenCompleteGame(player.index, Config.COMPLETE_ANTRANG);
                    removePlayersChayBaiWhenOnePlayerCompleteGame (); // Always be removed last when calculating the bonus complete
                }

                isAnTrang = true;
            }
        }

        return isAnTrang;
    }

    public void handleAfterPlayerHitCards() {
        // The round size is refreshed before setNextPlayerTurn so finished players no longer count
        // toward "all passed".
        numOfPlayerInRound = playersAvailableToPlay.size();

        handleRoundChatHeo();
        handlePlayerHittedAll();
        setNextPlayerTurn();
    }

    public void handlePlayerHittedAll() {
        if (players[playerTurn].isHittedAll()) {
            handleWhenEndRoundChatHeo();
            handlePlayerWhenCompleteGame(playerTurn, Config.COMPLETE_HITTED_ALL);
            // Chay Bai players are removed before the money is worked out, so
            // calculateMoneyWhenFirstPlayerCompleteGame finds them in playersCompleteGame and
            // charges them.
            if (playersCompleteGame.size() == 1) { // Logs : First player to complete the game
                removePlayersChayBaiWhenOnePlayerCompleteGame();
                calculateMoneyWhenFirstPlayerCompleteGame();
            } else calculateMoneyWhenPlayerHittedAll(playerTurn); // Handle the case other players, money +1,+2,-1,-2

            // With one player or fewer left, the remaining player is ranked last and the game
            // ends. Otherwise the lead passes to the next seat still playing.
            if (playersAvailableToPlay.size() <= 1) handleWhenThreePlayerCompleteGame(); // Logs : Last player to complete in game
            else findNextPlayerTurnCaptureWhenPlayerCompleteGame(playerTurn); // Logs : Next other player will be capture the round

        } else playerTurnCapture = playerTurn;
    }

    public void handlePlayerWhenCompleteGame(int playerIndex, int completeType) {
        if (playersCompleteGame.indexOf(playerIndex) == -1) {
            playersAvailableToPlay.remove((Integer) playerIndex);
            insertPlayerToPlayersCompleteGame(playerIndex, completeType);

            int rank = playersCompleteGame.indexOf(playerIndex);
            players[playerIndex].state = Config.PLAYER_COMPLETE;
            // A completeType of 6 is replaced by the finishing rank (0-3). Otherwise the 4 (An
            // Trang) or 5 (Chay Bai) is kept, and scoring, sounds and money all read this field.
            players[playerIndex].completeType = completeType == Config.COMPLETE_HITTED_ALL ? rank : completeType;
            players[playerIndex].hideObjectsOfPlayer();
            players[playerIndex].showMedalWhenCompleteGame();

            if (playerIndex == PLAYER_MAIN_INDEX) {
                PlayingData.saveGameStatisticInSession(players[PLAYER_MAIN_INDEX].completeType); // Logs : Save statistics of Player Main into session
                // When player main complete the match, update score for user(CalGameScore)
                calculateScoreAndLevelForUserWhenCompleteGame(players[PLAYER_MAIN_INDEX].completeType);

                if (completeType == Config.COMPLETE_HITTED_ALL) { // Logs : Play: "win game" and "lose game" sound when player main complete the game
                    // Finishing first or second plays the win sound.
                    if (rank == 0 || rank == 1) Assets.playEffectSound("winSound", 0f, 1f);
                    else Assets.playEffectSound("loseSound", 0f, 1f);
                }
            } else Assets.playEffectSound("bossWinSound", 0f, 0.5f);
        }
    }

    // When player main complete the match, update score for user(CalculateExp)
    public void calculateScoreAndLevelForUserWhenCompleteGame(int completeType) {
        // Rank 0 or An Trang (4) scores 3, rank 1 scores 2, and everything else, including Chay
        // Bai, scores 1.
        int score = 1;
        if (completeType == Config.COMPLETE_FIRST || completeType == Config.COMPLETE_ANTRANG)
            score = 3;
        else if (completeType == Config.COMPLETE_SECOND)
            score = 2;

        GameData.getInstance().userData.addScore(score);
    }

    public void handleWhenThreePlayerCompleteGame() {
        for (Player player: players) {
            if (playersCompleteGame.indexOf(player.index) == -1) {
                handlePlayerWhenCompleteGame(player.index, Config.COMPLETE_HITTED_ALL);
                calculateMoneyWhenLastPlayerCompleteGame(player.index);
            }
        }

        changeState(Config.GAME_COMPLETE);
    }

    public void handleRoundChatHeo() {
        // Expects cardsLastestHit to hold the cards just hit; an empty list would throw here.
        if (cardsLastestHit.get(0).value == Config.CARD_HEO) { // Logs : Check if the card you beat has value "Heo"
            if (chatHeoRound == 0) { // Logs : Save the current cards of the players who started the "Heo" round
                for (Card card: cardsLastestHit) firstCardsLevelOnChatHeoRound.add(card.level);
            }

            playersIDOnChatHeoRound.add(playerTurn);
            chatHeoRound++;
        } else if (chatHeoRound > 0 && cardsLastestHit.get(0).value != Config.CARD_HEO) { // Logs: Save id of the player who capture the "heo" round
            playersIDOnChatHeoRound.add(playerTurn);
            chatHeoRound++;
        }
    }

    public void handleWhenEndRoundChatHeo() { // Logs : end round chat heo, the last player wins from the one before
        // At least two entries are needed so there is a winner (last entry) and a loser (the one
        // before). Money moves only when the last hit is not a Heo, meaning a Heo was chopped by a
        // combination.
        if (chatHeoRound > 1) {
            Player playerWiner = players[playersIDOnChatHeoRound.get(chatHeoRound-1)];
            Player playerLoser = players[playersIDOnChatHeoRound.get(chatHeoRound-2)];

            if (cardsLastestHit.get(0).value != Config.CARD_HEO) { // Logs : Finish after loss, all former "Heo" cards will +2 / -2
                double moneyBid = 0;

                for (Integer heoLevel: firstCardsLevelOnChatHeoRound) {
                    // Levels 1-2 are charged as Heo Den and levels 3-4 as Heo Do, the same split
                    // the level >= 3 checks use further down.
                    moneyBid += heoLevel <= 2 ? PlayingHandler.moneyHeoDen : PlayingHandler.moneyHeoDo;
                }

                // Each extra link in the chain doubles the stake. For example, with betMoney 10
                // and two black Heo (levels 1 and 2) opening a chain of three entries, the base is
                // 10 + 10 = 20, and the result is 20 * 2^(3-2) = 40.
                moneyBid = moneyBid * Math.pow(2, chatHeoRound-2);

                modifyMoneyOfPlayer(playerWiner,  moneyBid, 0.0f);
                modifyMoneyOfPlayer(playerLoser, -moneyBid, 0.0f);
            }
        }

        chatHeoRound = 0;
        playersIDOnChatHeoRound.clear();
        firstCardsLevelOnChatHeoRound.clear();
    }

    // Add a player who has just completed the game to the list playersCompleteGame
    public void insertPlayerToPlayersCompleteGame(int playerIndex, int completeType) {
        // Normal finishers (4 or a rank) go in front of the first "Chay Bai" (5) entry, so ranks
        // stay ahead of players who never played. At this point the incoming player's completeType
        // is not set yet; only existing entries are compared.
        if (completeType != Config.COMPLETE_CHAY) {
            int position = -1;

            for (int i = 0; i < playersCompleteGame.size(); i++) {
                Player player = players[playersCompleteGame.get(i)];
                if (player.completeType == Config.COMPLETE_CHAY) {
                    position = i;
                    break;
                }
            }

            if (position != -1) playersCompleteGame.add(position, playerIndex);
            else playersCompleteGame.add(playerIndex);

        } else playersCompleteGame.add(playerIndex);
    }

    public void removePlayersChayBaiWhenOnePlayerCompleteGame () {
        for (Player player: players) {
            // have complele remain 13 card
            if (playersCompleteGame.indexOf(player.index) == -1 && player.getRemain() == Config.PLAYER_CARD) {
                numOfPlayerInRound = playersAvailableToPlay.size();

                handlePlayerWhenCompleteGame(player.index, Config.COMPLETE_CHAY); // Logs: "Chay Bai"
                numOfPlayerInRound--;
            }
        }
    }

    public void findNextPlayerTurnCaptureWhenPlayerCompleteGame(int playerIndexComplete) {
        int position = -1;
        for (int i = playersAvailableToPlay.size()-1; i >= 0; i--) {
            // The loop runs backwards, so the last assignment is the smallest index above the
            // finished player, i.e. the next seat after them. For example, available [0,2,3] with
            // player 1 finished gives 2; with player 3 finished no index is larger, so the turn
            // wraps to the first entry.
            if (playersAvailableToPlay.get(i) > playerIndexComplete) position = playersAvailableToPlay.get(i);
        }

        playerTurnCapture = position == -1 ? playersAvailableToPlay.get(0) : position;
    }

    public void showPlayerCards() {
        for (Player player: players) {
            player.showCardsOnComplete();
        }
    }

    /**
     * Logs: CAPTURE ALL REWARD
     */
    public void calculateMoneyWhenAnTrang() {
        // Entry 0 is paid moneyChay for each other entry, and each other entry pays moneyChay plus
        // penalties for cards left in hand. For example, with betMoney 10 and three others, the
        // winner gains 30 * 3 = 90 before penalties.
        Player player1 = players[playersCompleteGame.get(0)];

        modifyMoneyOfPlayer(player1, PlayingHandler.moneyChay * (playersCompleteGame.size()-1), 0.0f);

        double allBonus = 0;
        for (int i = playersCompleteGame.size()-1; i >= 1; i--) {
            Player playerLose = players[playersCompleteGame.get(i)];
            modifyMoneyOfPlayer(playerLose, -PlayingHandler.moneyChay, 0.0f);

            double money = 0;
            for (Card card: playerLose.cardSet.cards) { // "Phom" reward : Het, Bon doi thong, Tu quy, Ba doi thong
                if (card.value == Config.CARD_HEO) money += card.level >= 3 ? moneyHeoDo : moneyHeoDen;
            }

            // Only the highest of the three held combinations is charged, checked in the order Bon
            // Doi Thong, then Tu Quy, then Ba Doi Thong.
            if (playerLose.hasBonDoiThong()) money += PlayingHandler.moneyBonDoiThong;
            else if (playerLose.hasTuQuy()) money += PlayingHandler.moneyTuQuy;
            else if (playerLose.hasBaDoiThong()) money += PlayingHandler.moneyBaDoiThong;

            if (money > 0) {
                modifyMoneyOfPlayer(playerLose, -money, 2.0f);
                allBonus += money;
            }
        }

        if (allBonus > 0) modifyMoneyOfPlayer(player1, allBonus, 2.0f);
    }

    public void calculateMoneyWhenFirstPlayerCompleteGame () {
        Player player1 = players[playersCompleteGame.get(0)];
        modifyMoneyOfPlayer(player1, PlayingHandler.moneyWin1, 0.0f);
        if (playersCompleteGame.size() > 1) calculateMoneyWhenAnTrang();
    }

    // Handle the money of a player who completes the game, by the rank in completeType
    public void calculateMoneyWhenPlayerHittedAll(int playerIndex) {
        Player player = players[playerIndex];
        if (player.completeType == Config.COMPLETE_FIRST) modifyMoneyOfPlayer(player, PlayingHandler.moneyWin1, 0.0f);
        else if (player.completeType == Config.COMPLETE_SECOND) modifyMoneyOfPlayer(player, PlayingHandler.moneyWin2, 0.0f);
        else if (player.completeType == Config.COMPLETE_THIRD) modifyMoneyOfPlayer(player, -PlayingHandler.moneyWin3, 0.0f);
        else if (player.completeType == Config.COMPLETE_FOURTH) modifyMoneyOfPlayer(player, -PlayingHandler.moneyWin4, 0.0f);
    }

    // When the player ends last, the bonus of the remaining cards goes to the player who finished before
    public void calculateMoneyWhenLastPlayerCompleteGame (int playerIndex) {
        calculateMoneyWhenPlayerHittedAll(playerIndex);

        try {
            // The leftover-card penalty is skipped when this player finished second and otherwise
            // goes to the player who finished just before (the third finisher unless one player
            // was Chay Bai). Any exception ends the method with no transfer.
            if (playersCompleteGame.indexOf(playerIndex) != 1) {
                Player player = players[playerIndex];

                double money = 0;
                for (Card card : player.cardSet.cards) {
                    if (card.value == Config.CARD_HEO) money += card.level >= 3 ? moneyHeoDo : moneyHeoDen;
                }

                if (player.hasBonDoiThong()) money += PlayingHandler.moneyBonDoiThong;
                else if (player.hasTuQuy()) money += PlayingHandler.moneyTuQuy;
                else if (player.hasBaDoiThong()) money += PlayingHandler.moneyBaDoiThong;

                if (money > 0) {
                    Player player3 = players[playersCompleteGame.get(playersCompleteGame.indexOf(playerIndex) - 1)]; // the player before

                    modifyMoneyOfPlayer(player, -money, 2.0f);
                    modifyMoneyOfPlayer(player3, money, 2.0f);
                }
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Logs: BET MONEY PER ROUND
     */
    public void modifyMoneyOfPlayer (Player player, double money, float isForChatheo) {
        // Increase the amount of win money
        double moneyChange = money;
        // Only positive amounts to the main player are multiplied. The animation below still
        // receives the original amount.
        if(player.index == PLAYER_MAIN_INDEX && money>0 && PlayingData.betMoneyMultiplierWhenPlayerWinGame>1) {
            moneyChange = PlayingData.betMoneyMultiplierWhenPlayerWinGame * money;
        }
        player.wallet += moneyChange;
        // The wallet is floored at 0, but walletChange keeps the full amount, so the two can
        // differ for a player who goes broke.
        if (player.wallet < 0) {
            player.wallet = 0;
        }
        player.walletChange += moneyChange;

        if (player.index == PLAYER_MAIN_INDEX) {
            GameData.getInstance().userData.updateWallet(player.wallet);

            LeaderboardService.getInstance().updateCurrentUserScore(player.wallet);
        } else {
            GameData.getInstance().arrBotData.updateBotWallet(player.ID, player.wallet);
        }

        player.modifyMoneyAnimation(player.wallet, money, isForChatheo);
    }

    /**
     * Logs: LOGIC CARD
     */

    public void setNewCardsLastestHit(List<Card> cardsSelected) {
        // The older table cards are cleared first, then the current ones become the older set,
        // before the new hit is stored.
        removeCardsLastestHit2FromBoard(0.0f);

        cardsLastestHit2 = new ArrayList<>(cardsLastestHit);
        cardsLastestHit = cardsSelected;

        // TYPE_CHAT_BAI for a chop, TYPE_HEO for a single or three Heo, TYPE_DOI_HEO for a pair
        // of Heo, TYPE_BAI_LON for other high or long plays, else TYPE_THUONG.
        int cardTypeSelected = checkTypeOfCards(cardsSelected);

        switch (cardTypeSelected) {
            case Config.TYPE_CHAT_BAI:
            case Config.TYPE_HEO:
            case Config.TYPE_DOI_HEO:
                chatBaiAnimation(cardTypeSelected);
                break;

            case Config.TYPE_THUONG: // Logs: Danh thuong
                danhThuongAnimation();
                break;

            default:
                baiLonAnimation(cardTypeSelected); // Logs: Bai lon
                break;
        }
    }

    public int checkTypeOfCards(List<Card> checkCards) {
        CardSet cardSet = new CardSet(checkCards);
        CardSetCheckRule.checkRule(cardSet);

        // Chok bai
        if (cardSet.rule == Config.RULE_BADOITHONG ||
                cardSet.rule == Config.RULE_TUQUY ||
                cardSet.rule == Config.RULE_BONDOITHONG ) {
            delayTimeToRemoveCardFromBoard = 0;
            return Config.TYPE_CHAT_BAI;

        } else if ((cardSet.rule == Config.RULE_COC
                || cardSet.rule == Config.RULE_DOI
                || cardSet.rule == Config.RULE_BACON
                || cardSet.rule == Config.RULE_SANH)
                && cardSet.ruleMaxValue >= 12) {
            delayTimeToRemoveCardFromBoard = 0;

            if ((cardSet.rule == Config.RULE_COC || cardSet.rule == Config.RULE_BACON) && cardSet.ruleMaxValue == Config.CARD_HEO) {
                return Config.TYPE_HEO;

            } else if (cardSet.rule == Config.RULE_DOI && cardSet.ruleMaxValue == Config.CARD_HEO) {
                return Config.TYPE_DOI_HEO;

            } else return Config.TYPE_BAI_LON;

        } else if (cardSet.rule == Config.RULE_SANH && cardSet.getSize() >= 5) { // Bai lon
            delayTimeToRemoveCardFromBoard = 0;
            return Config.TYPE_BAI_LON;
        }

        // Danh thuong
        delayTimeToRemoveCardFromBoard = 0;
        return Config.TYPE_THUONG;
    }

    public void removeCardsLastestHit2FromBoard(float timeDelay) {
        for (Card card: cardsLastestHit2) {
            card.animationRemoveFromBoard(timeDelay);
        }
        cardsLastestHit2 = new ArrayList<>();
    }

    public void removeCardsLastetHitFromBoard(float timeDelay) {
        for (Card card: cardsLastestHit) {
            card.animationRemoveFromBoard(timeDelay);
        }
        cardsLastestHit = new ArrayList<>();
    }

    // Cards beat
    public void danhThuongAnimation() {
        Assets.playEffectSound("hit1Sound", 0.25f, 0.5f);

        float centX = Config.CARD_HIT_POSITION.x;
        float centY = Config.CARD_HIT_POSITION.y;
        // Cards sit 75 px apart (150 * 0.5), starting half the row's span left of centre. For
        // example, 3 cards start 112.5 px left and land at -112.5, -37.5 and 37.5.
        float startX = Config.CARD_HIT_POSITION.x - (cardsLastestHit.size()*0.5f*150f*0.5f);

        for (int i = 0; i < cardsLastestHit.size(); i++) {
            Card card = cardsLastestHit.get(i);
            card.animationDanhThuong(startX + (i*150f*0.5f), centY);
        }

        // 0 or 1, picking the side the older cards slide to.
        int moveSideValue = (int) (Math.random()*2);
        for (Card card: cardsLastestHit2) {
            card.animationMoveBack(moveSideValue);
        }
    }

    // Cards not same type
    public void baiLonAnimation(int cardType) {
        Assets.playEffectSound("hit3Sound", 0.3f, 1f);
        Assets.playEffectSound(new ArrayList<>(Arrays.asList("chat1Sound", "chat2Sound", "chat3Sound", "chat4Sound")).get((int) (Math.random()*4)), 0.35f, 1f);

        float centX = Config.CARD_HIT_POSITION.x;
        float centY = Config.CARD_HIT_POSITION.y;
        float startX = Config.CARD_HIT_POSITION.x - (cardsLastestHit.size()*0.5f*150f*0.5f);

        for (int i = 0; i < cardsLastestHit.size(); i++) {
            Card card = cardsLastestHit.get(i);
            card.animationBaiLon(startX + (i*150f*0.5f), centY);
        }

        int moveSideValue = (int) (Math.random()*2);
        for (Card card: cardsLastestHit2) {
            card.animationMoveBack(moveSideValue);
        }
    }

    // Cards same type
    public void chatBaiAnimation(int cardType) {
        Assets.playEffectSound("hit3Sound", 0.35f, 1f);

        List<String> surpriseSounds = new ArrayList<>(Arrays.asList("surprise1Sound", "surprise2Sound", "surprise3Sound", "surprise4Sound", "surprise5Sound"));
        // An index from 0-4; widened to 0-5 when a Heo sound is appended, so the Heo sound is one
        // of six choices.
        int surSoundIdx = (int) (Math.random()*5);
        if (cardType == Config.TYPE_HEO) {
            surpriseSounds.add("heo1Sound");
            surSoundIdx = (int) (Math.random()*6);
        } else if (cardType == Config.TYPE_DOI_HEO) {
            surpriseSounds.add("heo2Sound");
            surSoundIdx = (int) (Math.random()*6);
        }

        Assets.playEffectSound(surpriseSounds.get(surSoundIdx), 0.35f, 1f);

        float centX = Config.CARD_HIT_POSITION.x;
        float centY = Config.CARD_HIT_POSITION.y;
        float startX = Config.CARD_HIT_POSITION.x - (cardsLastestHit.size()*0.5f*150f*0.5f);

        for (int i = 0; i < cardsLastestHit.size(); i++) {
            Card card = cardsLastestHit.get(i);
            card.animationChatBai(startX + (i*150f*0.5f), centY);
        }

        int moveSideValue = (int) (Math.random()*2);
        for (Card card: cardsLastestHit2) {
            card.animationMoveBack(moveSideValue);
        }
    }

    // Auto complete game for test the game complete
    public boolean testComplete() {
        checkAnTrang = true;
        isAnTrang = false;

        // complete game id
        int completeGameId = Util.getRandomNumberInRange(0, 1);

        for (Player player: players) {
            if (player.index == completeGameId && playersCompleteGame.indexOf(player.index) == -1) {
                handlePlayerWhenCompleteGame(player.index, Config.COMPLETE_ANTRANG);
                removePlayersChayBaiWhenOnePlayerCompleteGame (); // Always be removed last when calculating the bonus complete

                isAnTrang = true;
                Assets.playEffectSound("anTrangSound", 0f, 1f);
            }
        }

        return isAnTrang;
    }
}
