/*
 * Android service that, each time it is started, checks the clock and the network and then stops
 * itself. It posts a notification only when the device has no active connection and the formatted
 * time equals one of two fixed minute strings. Tapping that notification opens AndroidLauncher in
 * a fresh task. The notification channel is created just before each post, under the same ID the
 * builder uses.
 */
package com.raltebex.tlmn;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

public class NotificationService extends Service {
    private static final String CHANNEL_ID = "TLMN";
    private static final String textTitle = "Tiến lên miền nam";
    private static final String textDescription = "Tham gia hấp dẫn";
    /**
     * Compared as whole strings with the hh:mm aa output, so each matches during one minute only
     * and must keep that exact format.
     */
    private static final String hoursNotificationAM = "11:30 AM";
    private static final String hoursNotificationPM = "10:27 PM";

    /**
     * A fixed id, so a new post replaces one still shown instead of adding another.
     */
    private static final Integer notificationId = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showNotification();
        // The check is one-off: the service does not stay running after it.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }

    public void showNotification() {
        // English AM/PM markers whatever the device's language, as the times below are written.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);
        String currentTime = sdf.format(new Date());
        Log.i("Giothietbi", currentTime);
        if (!isNetworkConnected()) {
            if (currentTime.equals(hoursNotificationAM) || currentTime.equals(hoursNotificationPM)) {
                Intent intent = new Intent(NotificationService.this, AndroidLauncher.class);
                // NEW_TASK is needed to start an activity from a service, and CLEAR_TASK drops the
                // app's existing task so the launcher starts fresh.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                PendingIntent pendingIntent = PendingIntent.getActivity(NotificationService.this, 0, intent, 0);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(NotificationService.this, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(textTitle)
                        .setAutoCancel(true)
                        .setContentText(textDescription)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(pendingIntent);
                NotificationManager channels = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                channels.createNotificationChannel(new NotificationChannel(CHANNEL_ID, textTitle, NotificationManager.IMPORTANCE_DEFAULT));
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(NotificationService.this);
                notificationManager.notify(notificationId, builder.build());
            }
        }
    }

    /**
     * Returns false both when there is no active network and when the active one is not connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Uses the default locale, unlike the Locale.US format in showNotification, so its AM/PM text
     * can differ from the strings compared there.
     */
    public DateTimeFormatter getHoursDevice() {
        return DateTimeFormatter.ofPattern("hh:mm a");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
