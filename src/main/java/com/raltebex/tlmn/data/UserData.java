/*
 * Keeps the player's persisted profile: identity, wallet, level progress, tables and game results.
 * Each mutator changes its fields and then saves the whole object through GameData.saveData, so
 * every change is written at once. load works like the other data classes: it fills GameData's
 * userData slot, or saves a fresh default when nothing loads or anything is thrown.
 */
package com.raltebex.tlmn.data;

import core.Util;

import java.util.ArrayList;

public class UserData {
	public String name, ID;
    public Integer avatarID, rank, level, levelScore, maxLevelScore, gamePlayed, gameWon, winningStreak, bestWinningStreak;
    public Double wallet;
    /**
     * collectedTableString mirrors collectedTable as a pipe-joined string, for example T01|T05.
     */
    public String title, currentTable, collectedTableString;
    public ArrayList<String> collectedTable;

	//default constructor
	public UserData(){
		super();
		this.name = "You";
		this.ID = Util.getDeviceID();
		this.avatarID = 3;
        this.rank = 0;
		this.wallet = 200000.;
		this.level = 1;
		this.levelScore = 0;
		this.maxLevelScore = LevelManager.maxLevelScoreFrom1To10;
		this.title = "Normal";
        this.currentTable = "T01";
        this.collectedTableString = "T01";
        collectedTable = new ArrayList<>();
        collectedTable.add("T01");
		this.gamePlayed = 0;
		this.gameWon = 0;
		this.winningStreak = 0;
        this.bestWinningStreak = 0;
	}
	
	public static void loadDefault(){
		GameData.getInstance().userData = new UserData();
		GameData.saveData(GameData.getInstance().userData, UserData.class);
	}
	
	public static void load(){
		try {
			GameData.loadData(UserData.class);
			if(GameData.getInstance().userData == null){
				loadDefault();
			}
		} catch (Throwable e) {
			loadDefault();
			System.out.println("Saved Default UserData To File");
		}
	}

    /**
     * The list check keeps both forms free of duplicates; adding a table already present writes
     * nothing.
     */
    public void addNewTable(String newTable) {
        if (collectedTable.indexOf(newTable) == -1) {
            collectedTable.add(newTable);
            collectedTableString += String.format("|%s", newTable);
            GameData.saveData(this, UserData.class);
        }
    }

    public void changeTable(String newTable) {
        currentTable = newTable;
        GameData.saveData(this, UserData.class);
    }

    public void updateName(String newName) {
        this.name = newName;
        GameData.saveData(this, UserData.class);
    }

    /**
     * The wallet is clamped to zero, so a wallet of 3000 given a change of -5000 ends at 0 rather
     * than going negative.
     */
    public void updateWallet(double newWallet) {
        this.wallet = newWallet;
        if (wallet < 0) wallet = 0.;
        GameData.saveData(this, UserData.class);
    }

    public void changeWallet (double change) {
        this.wallet += change;
        if (wallet < 0) wallet = 0.;
        GameData.saveData(this, UserData.class);
    }

	public void updateAvatar(int newAvatar) {
        this.avatarID = newAvatar;
        GameData.saveData(this, UserData.class);
    }

    public void updateRank(int newRank) {
        this.rank = newRank;
        GameData.saveData(this, UserData.class);
    }

	/**
	 * Raises at most one level per call. At 90 of 100, adding 30 gives the next level with 20
	 * carried over. Adding 250 at 0 of 100 leaves 150, which can exceed the new maximum until the
	 * next call.
	 */
	public void addScore(int score){
		this.levelScore += score;
		if(this.levelScore >= this.maxLevelScore){
			this.level++;
			this.levelScore -= this.maxLevelScore;
			this.maxLevelScore = LevelManager.calculateScoreToReachNextLevel(this.level);
		}
		GameData.saveData(this, UserData.class);
	}

	/**
	 * Mirrors PlayingData's session counters in persisted form; loseTheGame resets the streak but
	 * keeps bestWinningStreak.
	 */
	public void winTheGame () {
		this.gamePlayed++;
		this.gameWon++;
		this.winningStreak++;
		if (this.winningStreak > this.bestWinningStreak) {
			this.bestWinningStreak = this.winningStreak;
		}
		GameData.saveData(this, UserData.class);
	}

	public void loseTheGame () {
		this.gamePlayed++;
		this.winningStreak = 0;
		GameData.saveData(this, UserData.class);
	}
}
