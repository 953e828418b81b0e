/*
 * Drives the menu through taps on a GameHost, then checks the GameData singleton, the labels on
 * screen and the JSON stored for each data class. Most tests start through menu(), which marks
 * today's daily reward as claimed and seeds a saved wallet before launching. A few tests launch
 * without that mark, so the daily reward dialog opens on launch. Money is compared as doubles
 * within 0.1.
 */
package com.raltebex.tlmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.data.SettingsData;
import com.raltebex.tlmn.data.LanguageData;
import com.raltebex.tlmn.data.OnlineBonusData;
import com.raltebex.tlmn.data.OnlineRewardData;
import com.raltebex.tlmn.data.PlayingData;
import com.raltebex.tlmn.data.UserData;
import com.raltebex.tlmn.screens.MenuScreen;
import com.raltebex.tlmn.screens.PlayingScreen;

import core.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's jobs, by taps on what the menu shows. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The host the current test launched; menu() sets it, and screen() reads the screen it shows.
     */
    private GameHost host;

    /**
     * Marking the reward claimed keeps its dialog from covering the menu. The wallet goes into
     * saved UserData JSON before the launch loads it, so menu(3000) starts the user at 3 000.
     */
    private GameHost menu(double wallet) {
        GameHost.dailyRewardClaimedToday();
        GameHost.saved(UserData.class, "{\"wallet\":" + wallet + "}");
        return host = new GameHost().launchToMenu();
    }

    /**
     * The cast only holds while the host shows the menu; it fails once a test has moved on to the
     * table.
     */
    private MenuScreen screen() {
        return (MenuScreen) host.screen();
    }

    private static UserData user() {
        return GameData.getInstance().userData;
    }

    /**
     * Looks the key up in the current language, so labels are matched as the user reads them.
     */
    private static String text(String key) {
        return Util.getTextLocale(key);
    }

    @Test
    public void aNewDayOpensTheDailyRewardAndClaimingPaysLevelTimes500000() {
        // No claimed mark is written, so the launch counts as a new day and the daily reward
        // dialog opens.
        host = new GameHost().launchToMenu();
        assertTrue(GameHost.shown(host.find(text("regionDailyReward"))));
        double before = user().wallet;
        host.tap(text("regionClaim"));
        host.frames(1000);
        // The payout scales with the stored level: at level 2 a wallet of w becomes w + 1 000 000.
        assertEquals(before + user().level * 500000, user().wallet, 0.1);
        assertTrue(GameData.getInstance().dailyRewardData.isGetReward);
        assertNull(host.find(text("regionDailyReward")));
    }

    @Test
    public void dailyRewardX2WithoutAVideoAlertsAndPaysNothing() {
        host = new GameHost().launchToMenu();
        double before = user().wallet;
        // The x2 offer needs a video, and none is available to the test run, so the ad-failure
        // message must show and the wallet must stay unchanged.
        host.tap("ads_icon");
        host.tap(text("regionViewVideo"));
        host.frames(300);
        assertNotNull(host.find(text("adFailMessage")));
        assertEquals(before, user().wallet, 0.1);
    }

    @Test
    public void aPoorReturningUserGetsTheNotEnoughMoneyDialog() {
        // A wallet of 3 000 is low enough for the launch to open the not-enough-money dialog at
        // once.
        menu(3000);
        assertTrue(host.labels().contains(text("ranOutMoney")));
        host.tap(text("regionClose"));
        host.frames(1000);
        // Closing the dialog still tops up 10 000: 3 000 + 10 000 = 13 000.
        assertEquals(13000, user().wallet, 0.1);
    }

    @Test
    public void notEnoughMoneyVideoFailsHereAndStillGives10000() {
        menu(3000);
        // The video fails, yet the result is the same 13 000 as closing the dialog.
        host.tap(text("regionViewVideo"));
        host.frames(1000);
        assertEquals(13000, user().wallet, 0.1);
    }

    @Test
    public void choosingABetAndStartingOpensTheTable() {
        menu(300000);
        host.tap(text("regionPlayingCard"));
        // Bet chips are found by their short money label, so this tap picks the third entry of
        // Config.BET_MONEY.
        host.tap(Util.convertMoneyToShortString(Config.BET_MONEY[2]));
        assertEquals(Config.BET_MONEY[2], PlayingData.betMoney, 0.1);
        host.tap(text("regionStartGame"));
        // The screen changes some frames after Start, so the test polls for the table instead of
        // checking at once.
        assertTrue(host.until(() -> host.screen() instanceof PlayingScreen, 3000));
    }

    @Test
    public void aBetAboveTheWalletIsRefusedWithItsAmount() {
        // 60 000 is below the third bet, which a 300 000 wallet can afford in the test above.
        menu(60000);
        host.tap(text("regionPlayingCard"));
        host.tap(Util.convertMoneyToShortString(Config.BET_MONEY[2]));
        host.tap(text("regionStartGame"));
        // The refusal quotes the bet in the full money format, not in the chip's short form.
        assertTrue(host.labels().contains(String.format(text("needMoneyToStart"), Util.convertMoneyToString(Config.BET_MONEY[2]))));
        assertTrue(host.screen() instanceof MenuScreen);
    }

    @Test
    public void theUserDialogShowsTheProfile() {
        GameHost.dailyRewardClaimedToday();
        // Profile fields are seeded directly: 4 games won of 10 played.
        GameHost.saved(UserData.class, "{\"name\":\"Lan\",\"wallet\":1234567,\"level\":4,\"gamePlayed\":10,\"gameWon\":4}");
        host = new GameHost().launchToMenu();
        // Tapping the avatar opens the user dialog; the frames give it time to appear before its
        // labels are read.
        host.tap(screen().groupUser.avatar);
        host.frames(400);
        assertTrue(GameHost.shown(screen().groupUserDialog.labelGamePlayed));
        // All labels are joined so that a failing assertion prints everything that was shown.
        String shown = String.join("|", host.labels());
        assertTrue(shown, shown.contains("Lan"));
        // The wallet of 1234567 is shown with dots grouping the thousands.
        assertTrue(shown, shown.contains("1.234.567"));
        // The win rate is gameWon / gamePlayed: 4 / 10 = 40%.
        assertTrue(shown, shown.contains("40%"));
    }

    @Test
    public void changingNameAndAvatarIsSavedAndShown() {
        menu(200000);
        host.tap(screen().groupUser.avatar);
        host.tap(text("regionBtnChangeUserInformation"));
        host.tap(screen().groupChangeUserInformation.textFieldUserName);
        host.typeText("Mai");
        // Picks the avatar found by the label "7", which must become avatarID 7.
        host.tap("7");
        host.tap(text("regionClose"));
        // Each check follows the close: the new name must be in memory, in a menu label and in the
        // saved JSON.
        assertEquals("Mai", user().name);
        assertEquals(7, (int) user().avatarID);
        assertTrue(host.labels().contains("Mai"));
        assertTrue(GameHost.savedJson(UserData.class).contains("\"Mai\""));
    }

    @Test
    public void anEmptyNameIsRefused() {
        menu(200000);
        host.tap(screen().groupUser.avatar);
        host.tap(text("regionBtnChangeUserInformation"));
        host.tap(screen().groupChangeUserInformation.textFieldUserName);
        // The seeded user has no name, so the default "You" must survive an empty entry, both in
        // the data and in the field.
        host.typeText("");
        host.tap(text("regionClose"));
        assertEquals("You", user().name);
        assertEquals("You", screen().groupChangeUserInformation.textFieldUserName.getText());
    }

    @Test
    public void switchingToVietnameseAndBackRebuildsTheMenu() {
        menu(200000);
        host.tap("btnLanguage");
        // Each language is picked by its own name, which reads the same whatever language is
        // active.
        host.tap("Tiếng Việt");
        host.tap(text("regionClose"));
        host.frames(500);
        assertEquals("vi", GameData.getInstance().languageData.selectedLanguageCode);
        // The menu's labels are rebuilt in Vietnamese, checked through one of them.
        assertTrue(host.labels().contains("Thế giới"));
        assertTrue(GameHost.savedJson(LanguageData.class).contains("vi"));
        host.tap("btnLanguage");
        host.tap("English");
        host.tap(Util.getTextLocale("regionClose"));
        host.frames(500);
        assertTrue(host.labels().contains("World"));
    }

    @Test
    public void theOnlineRewardPaysItsPackageThenCountsDown20Minutes() {
        menu(200000);
        host.tap("onlineRewardBox");
        host.tap(text("getBonusClaimNow"));
        host.frames(500);
        // 200 000 plus the first package of 100 000 gives 300 000, and the claim counter goes to
        // 1.
        assertEquals(300000, user().wallet, 0.1);
        assertEquals(1, (int) GameData.getInstance().onlineRewardData.getRewardCounter);
        // Right after claiming, the 20-minute countdown shows a time that starts with "19:5".
        assertTrue(host.labels().stream().anyMatch(label -> label.startsWith("19:5")));
    }

    @Test
    public void duringTheCountdownNoVideoIsOfferedWithoutAnAd() {
        // Seeds one claim made today at the current time, so the countdown is already running when
        // the menu opens.
        GameHost.saved(OnlineRewardData.class, "{\"currentDate\":\"" + GameHost.today() + "\",\"getRewardCounter\":1,\"lastTimeToGetReward\":" + System.currentTimeMillis() + "}");
        menu(200000);
        host.tap("onlineRewardBox");
        assertTrue(host.labels().contains(text("onlineRewardClaimed")));
        // While the countdown runs, neither the claim button nor the video button is shown.
        assertFalse(GameHost.shown(screen().groupGetOnlineReward.btnClaimNow));
        assertFalse(GameHost.shown(screen().groupGetOnlineReward.btnViewAdsToClaim));
    }

    @Test
    public void theBonusPays50000ThenWaits15Minutes() {
        menu(200000);
        host.tap("get_button");
        host.frames(500);
        // 200 000 + 50 000 = 250 000, and the bonus counter goes to 1.
        assertEquals(250000, user().wallet, 0.1);
        assertEquals(1, (int) GameData.getInstance().onlineBonusData.getBonusCounter);
        assertTrue(host.labels().contains(text("getBonusClaimAfter")));
        // The 15-minute wait shows as a time that starts with "14:5", under the claim-after label.
        assertTrue(host.labels().stream().anyMatch(label -> label.startsWith("14:5")));
    }

    @Test
    public void theShopBuysTheNextTableAndUsesAnOwnedOne() {
        menu(1500000);
        host.tap("btnShop");
        host.tap("T02");
        // Yes tapped twice quickly: the second tap, while the dialog closes, buys nothing more
        Actor yes = host.find(text("regionYes"));
        host.tapQuickly(yes);
        // The first quick tap buys the table; the test waits for T02 to be collected before it
        // taps again.
        assertTrue(host.until(() -> user().collectedTable.contains("T02"), 1000));
        host.tapQuickly(yes);
        host.frames(600);
        // 1 500 000 − 1 000 000 = 500 000: exactly one purchase, and the bought table becomes the
        // current one.
        assertEquals(500000, user().wallet, 0.1);
        assertTrue(user().collectedTable.contains("T02"));
        assertEquals("T02", user().currentTable);
        // Tapping a table the user already owns switches to it with no charge.
        host.tap("T01");
        assertEquals("T01", user().currentTable);
    }

    @Test
    public void theShopRefusesATableTooDearOrNotNext() {
        menu(200000);
        host.tap("btnShop");
        host.tap("T02");
        // 200 000 cannot pay for T02.
        assertTrue(host.labels().contains(text("notEnoughMoney")));
        host.tap(text("regionClose"));
        host.tap("T03");
        // T03 is refused for a different reason: T02, the table before it, is not owned.
        assertTrue(host.labels().contains(text("unlockPreTable")));
        assertFalse(user().collectedTable.contains("T02"));
    }

    @Test
    public void moreGamesOpensTheGamesStorePage() {
        menu(200000);
        host.tap("btnMoreGame");
        host.tap("baicao");
        host.frames(200);
        String uri = GameHost.openedUri();
        // The opened URI is passed as the message, so a failure shows it.
        assertTrue(uri, uri.startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void soundTogglesAreSavedAndRateOpensTheStore() {
        menu(200000);
        host.tap("btnBackgroundSoundOn");
        // Each On button turns its sound off, and the toggle then shows its Off button.
        host.tap("btnEffectSoundOn");
        assertFalse(GameData.getInstance().settingsData.isBackgroundSoundOn);
        assertFalse(Assets.backgroundSound.isPlaying());
        assertNotNull(host.find("btnBackgroundSoundOff"));
        assertTrue(GameHost.savedJson(SettingsData.class).contains("false"));
        // Tapping the Off button turns effect sound back on.
        host.tap("btnEffectSoundOff");
        assertTrue(GameData.getInstance().settingsData.isEffectSoundOn);
        host.tap("btnRating");
        host.frames(200);
        assertEquals(Config.STORE_URL, GameHost.openedUri());
    }

    @Test
    public void whatOneRunSavesTheNextLoadsAndANewDayResetsTheCounters() {
        // The saved bonus data carries an earlier date and 5 claims; the launch sees a new day and
        // resets the counter to 0.
        GameHost.saved(OnlineBonusData.class, "{\"currentDate\":\"2020-01-01\",\"getBonusCounter\":5,\"lastTimeToGetBonus\":1}");
        host = new GameHost().launchToMenu();
        assertEquals(0, (int) GameData.getInstance().onlineBonusData.getBonusCounter);
        // No claimed mark was written, so the daily reward dialog is open and is claimed here.
        host.tap(text("regionClaim"));
        host.frames(3000);
        host.tap("btnBackgroundSoundOn");
        double wallet = user().wallet;

        // A second launch in the same test loads what the first run saved: the wallet, the claimed
        // reward and the sound setting.
        host = new GameHost().launchToMenu();
        assertEquals(wallet, user().wallet, 0.1);
        assertTrue(GameData.getInstance().dailyRewardData.isGetReward);
        assertNull(host.find(text("regionDailyReward")));
        assertFalse(GameData.getInstance().settingsData.isBackgroundSoundOn);
        assertNotNull(host.find("btnBackgroundSoundOff"));
    }
}
