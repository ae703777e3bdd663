package com.zenrimex.cyvabex.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cyvabex.ui.NotificationHelper;
import com.zenrimex.cyvabex.LocalPushReceiver;
import com.cyvabex.R;

/**
 * The app's local reminder push (written from its callers, JApplication and LocalPushReceiver; the
 * first commit doesn't hold it). While the app's notifications are enabled, an inexact alarm a day
 * on sends "local_push_action" to LocalPushReceiver, which posts one notification with the app's
 * name opening the launcher, and schedules the next one.
 */
public final class LocalPushHelper {

    static final String ACTION = "local_push_action";
    private static final long INTERVAL_MS = AlarmManager.INTERVAL_DAY;
    private static final int NOTIFICATION_ID = 0x4c50;

    private LocalPushHelper() {
    }

    public static boolean isEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void schedule(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(context, LocalPushReceiver.class).setAction(ACTION);
        // The same intent and request code give the same PendingIntent each time. set() with it
        // replaces the earlier alarm instead of adding a second one.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC doesn't wake the device, and set() is inexact, so the reminder comes at some wake-up
        // after a day has passed.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + INTERVAL_MS, operation);
    }

    public static void handlePush(Context context) {
        // Rescheduled first, so the daily chain goes on even when notifications are off or no
        // launch intent exists.
        schedule(context);
        if (!isEnabled(context)) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent content = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = NotificationHelper.createNotification(context, 0)
                .setSmallIcon(R.drawable.ic_notify_icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentIntent(content)
                .setAutoCancel(true);
        // A fixed id, so a new reminder replaces one still shown.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }
}
