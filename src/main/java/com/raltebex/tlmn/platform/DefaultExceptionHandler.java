/*
 * Restarts the app after any uncaught exception: it schedules the launcher activity to reopen
 * shortly, closes the given activity and ends the process with status 2.
 */
package com.raltebex.tlmn.platform;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.raltebex.tlmn.AndroidLauncher;

public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static long TIME_DELAY_OPEN = 1000;
    Activity activity;

    public DefaultExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
        Intent intent = new Intent(activity, AndroidLauncher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ONE_SHOT lets this pending intent fire only once. The new-task flag is needed
        // because the alarm, not an activity, launches the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(AndroidLauncher.getInstance().getBaseContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) AndroidLauncher.getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE);
        // The RTC alarm fires at wall-clock time TIME_DELAY_OPEN ms, one second, from now, after
        // this process has exited.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + TIME_DELAY_OPEN, pendingIntent);
        activity.finish();
        System.exit(2);
    }
}
