/*
 * Drives the game's Android parts under Robolectric: the exit dialog on Back, the reminder service
 * the launch starts, and the Firebase messaging service. The reminder tests move the default time
 * zone so the local clock reads a chosen minute. restoreZone puts the starting zone back after
 * each test, so later tests see the real clock. remindersAfterStart takes the service intent the
 * launch recorded, can drop the network, runs one start command by hand and returns every
 * notification posted.
 */
package com.raltebex.tlmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.raltebex.tlmn.data.PlayingData;
import com.raltebex.tlmn.platform.AdsUtils;

import core.Util;

import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The Android side: Back, the reminder service and the messaging service. */
@RunWith(RobolectricTestRunner.class)
public class AndroidPartsTest {
    /**
     * Captured when JUnit makes the instance for a test, which is before the test body shifts the
     * zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void backAsksBeforeLeavingAndYesMovesTheGameToTheBack() {
        GameHost host = new GameHost().launchToMenu();
        host.launcher.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Util.locale.get("Notify_Title_Exit"), shadowOf(dialog).getTitle().toString());
        assertEquals(Util.locale.get("Notify_Description_Exit"), shadowOf(dialog).getMessage().toString());
        assertEquals(Util.locale.get("Notify_Btn_Cancel"), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

        // Cancel is the neutral button: it must close the dialog and leave the activity in front.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // A frame idles the main looper, so work queued by the click runs before the checks.
        host.frame();
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(host.launcher).isTaskMovedToBack());

        // A second Back opens a new dialog. Its Yes moves the task back and logs an analytics
        // event carrying the count of games played.
        host.launcher.onBackPressed();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Util.locale.get("Notify_Btn_Yes"), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.frame();
        assertTrue(shadowOf(host.launcher).isTaskMovedToBack());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("back_btn_state_value_" + PlayingData.gamePlayedCounter)));
    }

    /** The local clock reads hours:minutes from now on. */
    private static void clockAt(int hours, int minutes) {
        long dayMillis = 24 * 3600 * 1000L;
        // The offset is the target time of day minus the current UTC time of day, taken modulo a
        // day. Java's % keeps the sign, so the offset stays within one day either way. Example: at
        // 10:00 UTC, 11:30 gives 41,400,000 − 36,000,000 = +5,400,000 ms. At 13:00 UTC it gives
        // 41,400,000 − 46,800,000 = −5,400,000 ms. Either zone reads 11:30.
        long offset = ((hours * 60L + minutes) * 60 * 1000 - System.currentTimeMillis() % dayMillis) % dayMillis;
        // An offset of less than a day fits the int the zone takes.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Reminder"));
    }

    private static Notification[] remindersAfterStart(GameHost host, boolean online) {
        // Robolectric only records the started service, so the test checks the recorded intent and
        // then runs NotificationService with it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        ConnectivityManager connectivity = (ConnectivityManager) host.launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device counts as offline.
        if (!online) shadowOf(connectivity).setActiveNetworkInfo(null);
        // flags 0, start id 1: a single start, as the system would deliver it.
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) host.launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().toArray(new Notification[0]);
    }

    @Test
    public void theGameRemindsAnOfflineUserAt1130AmOpeningTheGame() {
        GameHost host = new GameHost().launch();
        clockAt(11, 30);
        // in Vietnamese too, where the clock reads "11:30 SA"
        Locale language = Locale.getDefault();
        Locale.setDefault(new Locale("vi", "VN"));
        Notification[] reminders;
        try {
            // The Vietnamese locale is set only around the service run, and finally puts the old
            // one back even when the run throws.
            reminders = remindersAfterStart(host, false);
        } finally {
            Locale.setDefault(language);
        }
        // Exactly one reminder, on the TLMN channel, and tapping it opens AndroidLauncher.
        assertEquals(1, reminders.length);
        assertEquals("TLMN", reminders[0].getChannelId());
        assertEquals("Tiến lên miền nam", reminders[0].extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(reminders[0].contentIntent).getSavedIntent();
        assertEquals(AndroidLauncher.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void noReminderOnlineOrAtAnotherMinute() {
        GameHost host = new GameHost().launch();
        clockAt(22, 27);
        // Online at 22:27: no reminder is posted.
        assertEquals(0, remindersAfterStart(host, true).length);
        // AdsUtils' network check follows the connectivity manager, so clearing the network flips
        // it to false.
        assertTrue(AdsUtils.getSharedInstance().isNetworkConnected());
        ConnectivityManager connectivity = (ConnectivityManager) host.launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(AdsUtils.getSharedInstance().isNetworkConnected());
        clockAt(22, 28);
        // The service is built here without an intent, and the start id is 2.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 2);
        NotificationManager manager = (NotificationManager) host.launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void theMessagingServiceReceivesAMessage() {
        // A messaging event carrying a "title" extra; the service must log that text under the
        // FirebaseMessaging tag.
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("title", "Daily gift");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream().anyMatch(log -> log.msg.contains("Daily gift")));
    }
}
