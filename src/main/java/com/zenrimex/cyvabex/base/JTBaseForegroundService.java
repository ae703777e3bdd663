package com.zenrimex.cyvabex.base;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A service that only keeps a notification in the foreground: startWithNotification starts the
 * subclass with the notification it is to show (getNotificationId), stop ends it and takes the
 * notification away.
 */
public abstract class JTBaseForegroundService extends Service {

    private static final Map<Class<?>, Notification> notifications = new ConcurrentHashMap<>();

    public abstract String getServiceName();

    public abstract int getNotificationId();

    public static void startWithNotification(Context context, Class<? extends JTBaseForegroundService> serviceClass,
                                             Intent intent, Notification notification) {
        notifications.put(serviceClass, notification);
        intent.setClass(context, serviceClass);
        ContextCompat.startForegroundService(context, intent);
    }

    public static void stop(Context context, Class<? extends JTBaseForegroundService> serviceClass) {
        notifications.remove(serviceClass);
        context.stopService(new Intent(context, serviceClass));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = notifications.get(getClass());
        if (notification == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        startForeground(getNotificationId(), notification);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}
