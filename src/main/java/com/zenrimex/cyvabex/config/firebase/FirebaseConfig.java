/*
 * Wraps Firebase Remote Config for the app. tryFetch applies the fetch settings and the XML
 * defaults, then fetches and activates the values. After a successful fetch it notifies the single
 * static listener. getString reads the activated values and returns "" when Firebase is disabled
 * or the read throws. A listener set after the fetch completes is not called for that fetch.
 */
package com.zenrimex.cyvabex.config.firebase;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.zenrimex.cyvabex.firebase.FirebaseHelper;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;

/**
 * Reads the remote configuration stored in Firebase.
 */
public class FirebaseConfig {

    /**
     * Only one static slot exists, so setting a new listener replaces the previous one.
     */
    public static FetchSuccessListener mFetchSuccessListener;

    /**
     * Returns silently when Firebase is disabled; returns after logging when getInstance throws.
     */
    public static void tryFetch() {
        if (!FirebaseHelper.isEnabled()) {
            return;
        }
        FirebaseRemoteConfig instance;
        try {
            instance = FirebaseRemoteConfig.getInstance();
        } catch (Throwable t) {
            LogUtils.e("JusConfig.Firebase", "try fetch fail", t);
            return;
        }

        LogUtils.d("JusConfig.Firebase", "try fetch");

        // The minimum interval uses the library's default constant taken from its internal fetch
        // handler.
        FirebaseRemoteConfigSettings.Builder remoteConfigSetting = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        // The settings and defaults tasks are not awaited before fetchAndActivate is called.
        instance.setConfigSettingsAsync(remoteConfigSetting.build());
        instance.setDefaultsAsync(R.xml.remote_config_defaults);
        instance.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        LogUtils.d("JusConfig.Firebase", "fetch onComplete is successful");

                        // Copying the field into a local first means a concurrent set to null
                        // between the check and the call cannot cause a NullPointerException.
                        FetchSuccessListener listener = mFetchSuccessListener;
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        LogUtils.e("JusConfig.Firebase", "fetch onComplete is NOT successful", task.getException());
                    }
                })
                .addOnFailureListener(e -> {
                    LogUtils.e("JusConfig.Firebase", "fetch onFailure", e);
                });
    }

    /**
     * Any Throwable, such as Firebase not being initialised, is swallowed and gives "".
     */
    public static String getString(String key) {
        try {
            if (FirebaseHelper.isEnabled()) {
                return FirebaseRemoteConfig.getInstance().getString(key);
            }
        } catch (Throwable t) {
            // ignore
        }
        return "";
    }

    public static void setFetchSuccessListener(FetchSuccessListener listener) {
        mFetchSuccessListener = listener;
    }

    public interface FetchSuccessListener {
        void onSuccess();
    }
}
