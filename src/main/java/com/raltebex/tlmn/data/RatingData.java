/*
 * Keeps persisted state for the rating prompt. load asks GameData to fill its ratingData slot and
 * saves fresh defaults when nothing loads or any Throwable is thrown.
 */
package com.raltebex.tlmn.data;

public class RatingData {
	public Boolean isClickedRatingUrl = false;
    public Boolean isShowGroupSuggestRating = false;
	public int gamePlayedOnShowGroupSuggestRating = 0;

	public RatingData(){
		super();
		this.isClickedRatingUrl = false;
        this.isShowGroupSuggestRating = false;
		this.gamePlayedOnShowGroupSuggestRating = 0;
	}
	
	public static void loadDefault(){
		GameData.getInstance().ratingData = new RatingData();
		GameData.saveData(GameData.getInstance().ratingData, RatingData.class);
	}
	
	public static void load(){
		try {
			GameData.loadData(RatingData.class);
			if(GameData.getInstance().ratingData == null){
				loadDefault();
			}
		} catch (Throwable e) {
			loadDefault();
			System.out.println("Saved Default Rating To File");
		}
	}
}
