package com.zenrimex.cyvabex.util;

import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcDelegateHelper;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.ui.PrivacyUtilsKt;

/**
 * The engine's deferred start (written from JApplication, its only caller; the first commit
 * doesn't hold it). When the engine isn't ready after the application's set-up, its start waits:
 * it runs through MtcDelegateHelper once the privacy policy is agreed, and is tried again each
 * time the app comes to the foreground.
 */
public final class StartupHelper {

    private static boolean pending;

    private StartupHelper() {
    }

    /** After the application's set-up: the start waits when the engine isn't ready yet. */
    public static void init() {
        pending = !MtcDelegate.isReady();
    }

    public static boolean isPending() {
        return pending;
    }

    /** Starts the engine, unless the privacy policy isn't agreed yet (then it keeps waiting). */
    public static void start() {
        if (!PrivacyUtilsKt.isPrivacyPolicyAgreed()) {
            return;
        }
        // Cleared only once the policy is agreed, so onForeground keeps retrying until then.
        pending = false;
        MtcDelegateHelper.initialize(JApplication.instance);
    }

    public static void onForeground() {
        // Also skips when the engine has come up in the meantime.
        if (pending && !MtcDelegate.isReady()) {
            start();
        }
    }
}
