package com.zenrimex.cyvabex;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.zenrimex.cyvabex.base.JTBaseForegroundService;
import com.zenrimex.cyvabex.outcall.OutCallInfo;

import ie.OutCallNotificationInfo;

import com.cyvabex.R;

import oe.MainThread;
import oe.NotificationHelper;
import oe.NotificationSettings;

import vg.PermissionHelper;

public class JTOutCallForegroundService extends JTBaseForegroundService {

    @Override
    public String getServiceName() {
        return "JTOutCallForegroundService";
    }

    @Override
    public int getNotificationId() {
        // The fixed id lets start and stop refer to the same ongoing notification.
        return 190726;
    }

    public static void startForegroundNotification(OutCallInfo outCallInfo, Context context) {
        OutCallNotificationInfo args = new OutCallNotificationInfo(outCallInfo);
        String title = args.getTitle();
        String ticker = context.getString(R.string.ONGOING_CALL);
        PendingIntent pendingIntent = args.getContentIntent(context);
        // Category 3 is the same value checked by NotificationSettings.isEnabled in startAsync.
        Notification notification = NotificationHelper.createBuilder(context, 3, title, ticker, System.currentTimeMillis())
                .setTicker(ticker)
                .setOngoing(true)
                .setAutoCancel(false)
                .setContentIntent(pendingIntent)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                .build();
        startWithNotification(context, JTOutCallForegroundService.class, new Intent(), notification);
    }

    public static void stopForegroundService(Context context) {
        stop(context, JTOutCallForegroundService.class);
    }

    /**
     * Nothing is started unless notifications of category 3 are enabled and RECORD_AUDIO is
     * granted. When either check fails, the call gets no foreground notification.
     */
    public static void startAsync(Context context, OutCallInfo outCallInfo) {
        if (!NotificationSettings.isEnabled(context, 3)) {
            return;
        }
        if (!PermissionHelper.Companion.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
            return;
        }
        // Both start and stop are posted to the main handler, so they run in posting order
        // relative to each other.
        MainThread.Companion.getHandler().post(() -> startForegroundNotification(outCallInfo, context));
    }

    public static void stopAsync(Context context) {
        MainThread.Companion.getHandler().post(() -> stopForegroundService(context));
    }
}
