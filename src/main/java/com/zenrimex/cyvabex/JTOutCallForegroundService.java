package com.zenrimex.cyvabex;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.zenrimex.cyvabex.base.JTBaseForegroundService;
import com.zenrimex.cyvabex.outcall.OutCallInfo;


import com.cyvabex.R;

import com.cyvabex.ui.NotificationHelper;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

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
        // The notification names the dialled person (or the number) and reopens the out-call
        // screen, as its float window does.
        String title = TextUtils.isEmpty(outCallInfo.getPerson().getDisplayName())
                ? outCallInfo.getNumber() : outCallInfo.getPerson().getDisplayName();
        String ticker = context.getString(R.string.ONGOING_CALL);
        Intent open = new Intent(context, OutCallActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("com.zenrimex.cyvabex.CallActivity.float_window_call", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 190726, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The silent channel: the call is ongoing, not ringing.
        Notification notification = NotificationHelper.createNotification(context, 1)
                .setSmallIcon(R.drawable.ic_notify_icon)
                .setContentTitle(title)
                .setContentText(ticker)
                .setWhen(System.currentTimeMillis())
                .setTicker(ticker)
                .setOngoing(true)
                .setAutoCancel(false)
                .setContentIntent(pendingIntent)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .build();
        // Shown at once when the service starts: NotificationCompat's
        // setForegroundServiceBehavior(FOREGROUND_SERVICE_IMMEDIATE), which this androidx (1.6) lacks,
        // is the platform builder's own from API 31.
        if (Build.VERSION.SDK_INT >= 31) {
            notification = Notification.Builder.recoverBuilder(context, notification)
                    .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
                    .build();
        }
        startWithNotification(context, JTOutCallForegroundService.class, new Intent(), notification);
    }

    public static void stopForegroundService(Context context) {
        stop(context, JTOutCallForegroundService.class);
    }

    /**
     * Nothing is started unless the app's notifications are enabled and RECORD_AUDIO is
     * granted. When either check fails, the call gets no foreground notification.
     */
    public static void startAsync(Context context, OutCallInfo outCallInfo) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Both start and stop are posted to the main handler, so they run in posting order
        // relative to each other.
        new Handler(Looper.getMainLooper()).post(() -> startForegroundNotification(outCallInfo, context));
    }

    public static void stopAsync(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> stopForegroundService(context));
    }
}
