package com.zenrimex.cyvabex.base;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.cyvabex.R;
import com.cyvabex.ui.NotificationHelper;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.session.SessionInfo;

/**
 * The ongoing notification of a call or conference while its screen is away. The service is
 * started with the session it stands for ("extra_info", a CallItem or ConfInfo) and goes to the
 * foreground with a silent notification that reopens the session's screen; stopping the service
 * takes the notification away.
 */
public abstract class BaseNotificationService extends Service {

    public abstract String getTag();

    /** The notification's id. */
    public abstract int getId();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent or no session there is nothing to show, so the service stops and asks not
        // to be restarted.
        SessionInfo info = intent == null ? null : intent.getParcelableExtra("extra_info");
        if (info == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // getId as the request code keeps each service's pending intent apart. FLAG_UPDATE_CURRENT
        // points an existing one at the latest session.
        PendingIntent contentIntent = PendingIntent.getActivity(this, getId(),
                SessionActivity.getLaunchIntent(this, info),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = NotificationHelper.createNotification(this, 1)
                .setSmallIcon(R.drawable.ic_notify_icon)
                .setContentTitle(getString(R.string.ONGOING_CALL))
                .setOngoing(true)
                .setContentIntent(contentIntent)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .build();
        // A later start with the same id replaces the notification rather than adding one.
        startForeground(getId(), notification);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // true removes the notification together with the foreground state.
        stopForeground(true);
        super.onDestroy();
    }
}
