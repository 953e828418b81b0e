package com.raltebex.tlmn.data;

/**
 * Keeps persisted sound settings and a six-entry array of new-board notice flags, all starting
 * false. load asks GameData to fill the settingsData slot. When the slot stays null or any
 * Throwable is thrown, it saves a fresh default instance instead.
 */
public class SettingsData {
	public Boolean isBackgroundSoundOn = true;
	public Boolean isEffectSoundOn = true;
    public Boolean[] isShowNotifyNewBoardAvailable = new Boolean[]{false, false, false, false, false, false};

	//default constructor
	public SettingsData(){
		super();
		this.isBackgroundSoundOn = true;
		this.isEffectSoundOn = true;
        this.isShowNotifyNewBoardAvailable = new Boolean[]{false, false, false, false, false, false};
	}
	
	public static void loadDefault(){
		GameData.getInstance().settingsData = new SettingsData();
		GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
	}
	
	public static void load(){
		try {
			GameData.loadData(SettingsData.class);
			if(GameData.getInstance().settingsData == null){
				loadDefault();
			}
		} catch (Throwable e) {
			loadDefault();
			System.out.println("Saved Default SettingsData To File");
		}
	}
}
