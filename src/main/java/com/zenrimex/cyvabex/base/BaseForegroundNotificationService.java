package com.zenrimex.cyvabex.base;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A service that runs in the foreground: on start it shows its simple notification at once, then
 * replaces it with the real one when that is ready (onRealNotificationShown follows). Running
 * services are kept by tag, so they can be stopped by tag and asked about.
 */
public abstract class BaseForegroundNotificationService extends Service {

    /**
     * One entry per tag: a second service under the same tag replaces the first. Concurrent, since
     * the static calls may come from any thread.
     */
    private static final Map<String, BaseForegroundNotificationService> running = new ConcurrentHashMap<>();

    private Disposable realNotification;

    /** Starts the service in the foreground with the intent's extras; false when it could not be. */
    public static boolean startForegroundService(Context context, Class<? extends BaseForegroundNotificationService> serviceClass,
                                                 Intent intent, String logTag) {
        intent.setClass(context, serviceClass);
        try {
            // A service started this way must call startForeground soon, which onStartCommand does
            // first thing.
            ContextCompat.startForegroundService(context, intent);
            return true;
        } catch (RuntimeException e) {
            Log.e(logTag, "start " + serviceClass.getSimpleName() + " failed", e);
            return false;
        }
    }

    public static void stopService(String tag, String logTag) {
        BaseForegroundNotificationService service = running.get(tag);
        if (service == null) {
            Log.i(logTag, tag + " is not running");
            return;
        }
        // stopSelf leads to onDestroy, which takes the service off the map.
        service.stopSelf();
    }

    /** Whether any of these services is running in the foreground now. */
    public static boolean hasForegroundService() {
        return !running.isEmpty();
    }

    public abstract int getNotificationId();

    public abstract String getTag();

    public String getLogTag() {
        return getTag();
    }

    public abstract Observable<Notification> getSimpleNotification(Context context);

    public abstract Observable<Notification> getRealNotification(Context context);

    public void onRealNotificationShown(Context context) {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registered before startForeground, so hasForegroundService is true from here on.
        running.put(getTag(), this);
        Context context = getApplicationContext();
        // The system wants the service in the foreground at once, so the simple notification goes
        // up before the real one is built.
        startForeground(getNotificationId(), getSimpleNotification(context).blockingFirst());
        // A repeated start drops the pending real notification before asking for a new one.
        if (realNotification != null) {
            realNotification.dispose();
        }
        realNotification = getRealNotification(context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notification -> {
                    startForeground(getNotificationId(), notification);
                    onRealNotificationShown(context);
                }, error -> Log.e(getLogTag(), getTag() + " real notification failed", error));
        // START_NOT_STICKY: the system does not restart the service after the process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removed by tag. Disposing keeps a real notification still in progress from calling
        // startForeground after the stop.
        running.remove(getTag());
        if (realNotification != null) {
            realNotification.dispose();
        }
        // Passing true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }
}
