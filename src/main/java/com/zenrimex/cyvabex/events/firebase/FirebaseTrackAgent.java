/*
 * Forwards user id, user property and event calls to the Firebase Analytics instance for the given
 * context, but only while FirebaseHelper reports Firebase as enabled; otherwise each call returns
 * without effect.
 */
package com.zenrimex.cyvabex.events.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrimex.cyvabex.firebase.FirebaseHelper;

public class FirebaseTrackAgent {

    /**
     * The flag is checked again on every call, so calls made before Firebase is enabled are
     * dropped, not queued for later.
     */
    public static void setUserId(Context context, String userId) {
        if (!FirebaseHelper.isEnabled()) {
            return;
        }
        FirebaseAnalytics.getInstance(context).setUserId(userId);
    }

    public static void setUserProperty(Context context, String key, String value) {
        if (!FirebaseHelper.isEnabled()) {
            return;
        }
        FirebaseAnalytics.getInstance(context).setUserProperty(key, value);
    }

    public static void logEvent(Context context, String key, Bundle bundle) {
        if (!FirebaseHelper.isEnabled()) {
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(key, bundle);
    }
}
