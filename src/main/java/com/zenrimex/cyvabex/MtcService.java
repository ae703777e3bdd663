package com.zenrimex.cyvabex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.NotificationHelper;

/**
 * The engine's service: while it runs, its ongoing notification tells the connection state, and
 * JApplication updates it on each state change of the engine.
 */
public class MtcService extends Service {

    private static final int NOTIFICATION_ID = 1;

    public static MtcService instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The notification goes up in onCreate, so the service is in the foreground as soon as it
        // exists.
        update();
    }

    @Override
    public void onDestroy() {
        // Cleared so no update reaches a destroyed service through the static.
        instance = null;
        // true also removes the ongoing notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void update() {
        // Stays null while logged in, so the notification then shows only the app name.
        String text = null;
        if (!MtcDelegate.isLogined()) {
            if (!MtcDelegate.checkNet()) {
                text = getString(R.string.Network_unavailable);
            } else if (MtcDelegate.getState() == 15) {
                text = getString(R.string.Connecting);
            } else {
                text = getString(R.string.Not_connected);
            }
        }
        // The same NOTIFICATION_ID each time, so each update replaces the notification rather than
        // adding one.
        startForeground(NOTIFICATION_ID, NotificationHelper.createNotification(this, 1)
                .setSmallIcon(R.drawable.ic_notify_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .build());
    }
}
