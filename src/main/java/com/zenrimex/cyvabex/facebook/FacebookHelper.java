/*
 * Starts the Facebook SDK once the privacy policy is agreed. It skips the CnPro channel, and on
 * the Kids channel it starts only when app-event logging is enabled, which requires Kids on
 * Amazon. init applies the full gate at startup, while onPrivacyPolicyAgreed leaves out the
 * privacy check because the agreement has just happened. initialize configures the SDK and sets
 * mEnabled, and isEventsEnabled combines that flag with the logging flag.
 */
package com.zenrimex.cyvabex.facebook;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.ui.PrivacyUtilsKt;
import com.zenrimex.cyvabex.utils.ChannelHelper;

@SuppressWarnings("unused")
public class FacebookHelper {
    public final static boolean LOG_APP_EVENTS_ENABLED = ChannelHelper.isKids() && ChannelHelper.isAmazon();

    /**
     * Set to true only after initialize completes; an SDK start failure returns early and leaves
     * it false.
     */
    public static boolean mEnabled = false;

    public static void init(Context context) {
        if (PrivacyUtilsKt.isPrivacyPolicyAgreed() && !ChannelHelper.isCnPro()) {
            if (!ChannelHelper.isKids() || LOG_APP_EVENTS_ENABLED) {
                initialize(context);
            }
        }
    }

    public static void initialize(Context context) {
        Application application = (Application) context.getApplicationContext();
        FacebookSdk.setIsDebugEnabled(false);
        if (!FacebookSdk.isInitialized()) {
            // The SDK refuses to start without the manifest's app id (com.facebook.sdk.ApplicationId:
            // value lost, in no source); Facebook then stays off.
            try {
                FacebookSdk.sdkInitialize(application);
            } catch (FacebookException e) {
                return;
            }
        }
        if (!FacebookSdk.getAutoInitEnabled()) {
            FacebookSdk.setAutoInitEnabled(true);
        }

        // Empty data-processing options are written only on the first run, tracked by a flag
        // persisted through MMKVUtils, so later launches do not overwrite them.
        if (!MMKVUtils.isFacebookDataProcessingOptionsApply()) {
            FacebookSdk.setDataProcessingOptions(new String[0]);
            MMKVUtils.setFacebookDataProcessingOptionsApply(true);
        }

        if (!FacebookSdk.getAdvertiserIDCollectionEnabled()) {
            FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        }

        // Turning on auto logging and calling activateApp happen only when auto logging was off,
        // while the APP_EVENTS logging behavior is added on every call.
        if (LOG_APP_EVENTS_ENABLED) {
            if (!FacebookSdk.getAutoLogAppEventsEnabled()) {
                FacebookSdk.setAutoLogAppEventsEnabled(true);
                AppEventsLogger.activateApp(application);
            }
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
        mEnabled = true;
    }

    public static void onPrivacyPolicyAgreed(Context context) {
        if (!ChannelHelper.isCnPro()) {
            if (!ChannelHelper.isKids() || LOG_APP_EVENTS_ENABLED) {
                initialize(context);
            }
        }
    }

    public static boolean isEventsEnabled() {
        return mEnabled && LOG_APP_EVENTS_ENABLED;
    }

}
