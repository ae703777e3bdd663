package com.zenrimex.cyvabex.helpers;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Executors;

import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.googleplay.IAPManagerGooglePlay;

import unnamed.DispatchTask4;
import unnamed.FirebaseAvailability;
import unnamed.FirebaseTokenTask;
import unnamed.IndexedRunnable;
import unnamed.JusHelperProvider;
import unnamed.LiveLocationSwitch;
import unnamed.Logger8;
import unnamed.MainThreadHandler;
import unnamed.NamedThreadFactory;
import unnamed.OnlineConfig;
import unnamed.PermissionHelper;
import unnamed.PushInstance;
import unnamed.PushSupport;
import unnamed.TaskCompleteListener;

@Keep
public class JusHelper {

    /**
     * Reflective creation by class name; any failure, whether the class is missing, has no public
     * no-arg constructor or throws, yields null rather than an exception.
     */
    public static <T> T getInstanceForName(String clsName) {
        try {
            Class<?> cls = Class.forName(clsName);
            return (T) cls.newInstance();
        } catch (Throwable t) {
            return null;
        }
    }

    public static JusHelper getInstance() {
        return JusHelperProvider.helper;
    }

    /**
     * Returns the Google Play billing manager only when the Play Store package is installed, else
     * null, so callers must handle a missing store.
     */
    public IAPManager getIAPManager(Context context) {
        if (IAPManager.Companion.isPackageInstalled(context, "com.android.vending")) {
            IAPManagerGooglePlay iapManagerGooglePlay = new IAPManagerGooglePlay(context);
            return iapManagerGooglePlay;
        }
        return null;
    }

    public OnlineConfig getConfigOnline() {
        return new DispatchTask4(16);
    }

    /**
     * Returns false only when push is unavailable (no Firebase or availability check fails);
     * otherwise true, even when token fetching is skipped.
     */
    public boolean startPush(Context ctx) {
        PushInstance pushInstance = getPushInstance();
        if (pushInstance == null) return false;
        // Posts the push instance's work to the main thread on every call, before the
        // already-started check.
        if (PushSupport.isReady()) {
            MainThreadHandler.handler.post(new IndexedRunnable(pushInstance, 22));
        }
        // The started flag makes token fetching happen once until stopPush clears it.
        if (PermissionHelper.started) return true;
        if (FirebaseAvailability.available && LiveLocationSwitch.isAvailable()) {
            // Set before the async fetch, so a second call while fetching does not start another.
            PermissionHelper.started = true;
            Logger8.log(3, "JTPush.GCM", "fetchingRegToken");
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            // Fetch the registration token on the messaging executor
            TaskCompletionSource source = new TaskCompletionSource<>();
            messaging.f.execute(new FirebaseTokenTask(messaging, source, 0));
            source.getTask().addOnCompleteListener(new TaskCompleteListener(8));
            return true;
        }
        Logger8.w("JTPush.GCM", "not support, firebase:" + FirebaseAvailability.available
                + ", availableCode:" + LiveLocationSwitch.getAvailableCode());
        return true;
    }

    /**
     * Returns false only when push is unavailable. The token is deleted only when userEnabled is
     * true; the started flag is reset regardless.
     */
    public boolean stopPush(Context ctx, boolean userEnabled) {
        if (getPushInstance() == null) return false;
        if (FirebaseAvailability.available && LiveLocationSwitch.isAvailable()) {
            if (userEnabled) {
                FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                Task task;
                // With no current token there is nothing to delete, so an already-completed task
                // stands in and the same listener still runs.
                if (messaging.f() == null) {
                    task = Tasks.forResult(null);
                } else {
                    // Delete the token on a dedicated network thread
                    TaskCompletionSource source = new TaskCompletionSource<>();
                    // Each delete creates a new single-thread executor that is never shut down
                    // here.
                    Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io"))
                            .execute(new FirebaseTokenTask(messaging, source, 1));
                    task = source.getTask();
                }
                task.addOnCompleteListener(new TaskCompleteListener(9));
            }
            if (PermissionHelper.started) {
                PermissionHelper.started = false;
                Logger8.log(3, "JTPush.GCM", "stop");
            }
        }
        return true;
    }

    public boolean handleNotificationPushIntentIfNeed(Intent intent) {
        return false;
    }

    public void clearNotAppNotifications(Context ctx) {
    }

    /**
     * Null whenever Firebase or the availability check fails; start and stop both key their false
     * return on this.
     */
    public PushInstance getPushInstance() {
        if (FirebaseAvailability.available && LiveLocationSwitch.isAvailable()) {
            return PermissionHelper.instance;
        } else {
            return null;
        }
    }

    public int getPrivacySummaryResId() {
        return 2132019705;
    }
}
