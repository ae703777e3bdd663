/*
 * Base for services whose job is to keep one notification in the foreground. startWithNotification
 * stores the notification and an optional service type in static maps keyed by the service class,
 * then starts the service. onStartCommand reads them back to call startForeground, and onDestroy
 * drops the notification from the map. The maps must be filled before the start, because a start
 * that finds no notification stops the service at once.
 */
package com.zenrimex.cyvabex.base;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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

    /**
     * Shared by all instances and threads, hence ConcurrentHashMap. There is one entry per service
     * class, so a later start replaces an earlier notification.
     */
    private static final Map<Class<?>, Notification> notifications = new ConcurrentHashMap<>();
    /** The foreground-service type a start asked for (absent: the manifest's types). */
    private static final Map<Class<?>, Integer> serviceTypes = new ConcurrentHashMap<>();

    public abstract String getServiceName();

    public abstract int getNotificationId();

    public static void startWithNotification(Context context, Class<? extends JTBaseForegroundService> serviceClass,
                                             Intent intent, Notification notification) {
        startWithNotification(context, serviceClass, intent, notification, -1);
    }

    /** foregroundServiceType -1 starts with the manifest's types; another value with that type (API 29+). */
    public static void startWithNotification(Context context, Class<? extends JTBaseForegroundService> serviceClass,
                                             Intent intent, Notification notification, int foregroundServiceType) {
        if (foregroundServiceType == -1) {
            // The old type is removed so that a start without a type can't reuse the one a
            // previous start asked for.
            serviceTypes.remove(serviceClass);
        } else {
            serviceTypes.put(serviceClass, foregroundServiceType);
        }
        notifications.put(serviceClass, notification);
        intent.setClass(context, serviceClass);
        // ContextCompat.startForegroundService uses startForegroundService on Android 8 and up,
        // which requires startForeground soon after; onStartCommand calls it before anything else.
        ContextCompat.startForegroundService(context, intent);
    }

    public static void stop(Context context, Class<? extends JTBaseForegroundService> serviceClass) {
        context.stopService(new Intent(context, serviceClass));
    }

    /** The notification this instance put in the foreground. */
    private Notification shownNotification;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = notifications.get(getClass());
        // A start that did not come through startWithNotification has nothing to show, so the
        // service stops itself rather than run without a notification.
        if (notification == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        shownNotification = notification;
        Integer type = serviceTypes.get(getClass());
        // The three-argument startForeground exists from API 29 (Q). Older versions, or a start
        // with no type, fall back to the manifest's types.
        if (type == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            startForeground(getNotificationId(), notification);
        } else {
            startForeground(getNotificationId(), notification, type);
        }
        if (intent != null) {
            handleCommand(intent);
        }
        // START_NOT_STICKY means the system does not restart the service after its process is
        // killed, so it is not brought back without its notification.
        return START_NOT_STICKY;
    }

    /** The start's intent, once the service is in the foreground; subclasses act on it. */
    public void handleCommand(Intent intent) {
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification from the status bar.
        stopForeground(true);
        if (shownNotification != null) {
            // The two-argument remove drops the entry only if it still holds this instance's
            // notification, so a newer one put by a later startWithNotification survives this
            // destroy.
            notifications.remove(getClass(), shownNotification);
        }
        super.onDestroy();
    }
}
