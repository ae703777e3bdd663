/*
 * Groups factory methods and push control behind one shared instance. It supplies the Google Play
 * in-app purchase manager when the Play Store package is installed, a one-element purchase manager
 * array and a Firebase-backed online config. startPush and stopPush test FirebaseHelper.sEnabled
 * and LiveLocationSwitch.isAvailable, the same test getPushInstance uses. They share the
 * PermissionHelper.started flag, so a token is fetched once per start and a later stop lets the
 * next start fetch again. The notification and privacy hooks return fixed values.
 */
package com.zenrimex.cyvabex.helpers;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.cyvabex.ui.MtcDelegate;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenrimex.cyvabex.config.ConfigFirebase;
import com.zenrimex.cyvabex.config.ConfigInterface;
import com.zenrimex.cyvabex.events.appsflyer.AppsFlyerTrackAgent;
import com.zenrimex.cyvabex.firebase.FirebaseHelper;
import com.zenrimex.cyvabex.push.PushManager;
import com.zenrimex.cyvabex.utils.LogUtils;

import com.zenrimex.cyvabex.purchase.BasePurchaseManager;
import com.zenrimex.cyvabex.purchase.billing.BillingClientManager;

import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.googleplay.IAPManagerGooglePlay;

import unnamed.IndexedRunnable;
import unnamed.JusHelperProvider;
import unnamed.LiveLocationSwitch;
import unnamed.PermissionHelper;
import unnamed.PushSupport;
import unnamed.TaskCompleteListener;
import com.cyvabex.R;

@Keep
public class JusHelper {

    /** Where events.TrackAgent sends the events for AppsFlyer. */
    public final AppsFlyerTrackAgent appsFlyerTrackAgent = new AppsFlyerTrackAgent();

    /**
     * Any failure, such as a missing class, no accessible no-argument constructor or a throwing
     * constructor, returns null. The cast is unchecked, so a wrong type only fails where the
     * caller uses the result.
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
     * Returns null when the Play Store package is absent, so callers must handle having no IAP
     * manager.
     */
    public IAPManager getIAPManager(Context context) {
        if (IAPManager.Companion.isPackageInstalled(context, "com.android.vending")) {
            IAPManagerGooglePlay iapManagerGooglePlay = new IAPManagerGooglePlay(context);
            return iapManagerGooglePlay;
        }
        return null;
    }

    /** The store backends; the one in this build is Google Play billing (index 0, the default). */
    public BasePurchaseManager[] getPurchaseManager() {
        return new BasePurchaseManager[]{new BillingClientManager()};
    }

    public ConfigInterface getConfigOnline() {
        return new ConfigFirebase();
    }

    /**
     * Returns false only when getPushInstance gives null, otherwise true whether or not a token
     * fetch starts. The handler post runs on every call while PushSupport.isReady holds, even when
     * push is already started.
     */
    public boolean startPush(Context ctx) {
        PushManager pushInstance = getPushInstance();
        if (pushInstance == null) return false;
        if (PushSupport.isReady()) {
            MtcDelegate.sHandler.post(new IndexedRunnable(pushInstance, 22));
        }
        // Once set, repeat calls skip the token fetch until stopPush clears the flag.
        if (PermissionHelper.started) return true;
        if (FirebaseHelper.sEnabled && LiveLocationSwitch.isAvailable()) {
            PermissionHelper.started = true;
            LogUtils.printLog(3, "JTPush.GCM", "fetchingRegToken");
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            // Fetch the registration token on the messaging executor
            messaging.getToken().addOnCompleteListener(new TaskCompleteListener(8));
            return true;
        }
        LogUtils.printLog(5, "JTPush.GCM", "not support, firebase:" + FirebaseHelper.sEnabled
                + ", availableCode:" + LiveLocationSwitch.getAvailableCode());
        return true;
    }

    /**
     * Returns false when push is unavailable, otherwise true. The started flag is cleared whether
     * or not userEnabled asked for the token to be deleted, so the next startPush fetches a token
     * again.
     */
    public boolean stopPush(Context ctx, boolean userEnabled) {
        if (getPushInstance() == null) return false;
        if (FirebaseHelper.sEnabled && LiveLocationSwitch.isAvailable()) {
            if (userEnabled) {
                FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                // With no current token there is nothing to delete and the task completes at once;
                // the same listener still runs.
                messaging.deleteToken().addOnCompleteListener(new TaskCompleteListener(9));
            }
            if (PermissionHelper.started) {
                PermissionHelper.started = false;
                LogUtils.printLog(3, "JTPush.GCM", "stop");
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
     * A null result here is what makes startPush and stopPush return false.
     */
    public PushManager getPushInstance() {
        if (FirebaseHelper.sEnabled && LiveLocationSwitch.isAvailable()) {
            return PushManager.getInstance();
        } else {
            return null;
        }
    }

    public int getPrivacySummaryResId() {
        return R.string.privacy_summary_res_id;
    }
}
