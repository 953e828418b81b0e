/*
 * Persisted UI language choice kept in GameData.languageData, defaulting to "en". Setting a code
 * writes it to storage immediately, and load falls back to a saved default when nothing usable is
 * stored.
 */
package com.raltebex.tlmn.data;

public class LanguageData {
    public String selectedLanguageCode = "en";

    public void setSelectedLanguageCode(String selectedLanguageCode) {
        this.selectedLanguageCode = selectedLanguageCode;
        saveToFile();
    }

    /**
     * True only for an empty code string, which the default never produces.
     */
    public boolean isEmpty() {
        return this.selectedLanguageCode.equals("");
    }

    public void saveToFile() {
        GameData.saveData(this, LanguageData.class);
    }

    //    Load Default
    public static void loadDefault() {
        GameData.getInstance().languageData = new LanguageData();
        GameData.saveData(GameData.getInstance().languageData, LanguageData.class);
    }

    //    Load
    public static void load() {
        try {
            GameData.loadData(LanguageData.class);
            if (GameData.getInstance().languageData == null) {
                loadDefault();
            }
        } catch (Throwable e) {
            loadDefault();
            System.out.println("Saved Default LanguageData To File");
        }
    }
}
