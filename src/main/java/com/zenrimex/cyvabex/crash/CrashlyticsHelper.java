/*
 * Gates Bugly crash reporting on privacy consent: Bugly is started by init at startup when the
 * policy was already agreed, or by onPrivacyPolicyAgreed once the user agrees. Both paths reach
 * initialize, which sets sEnabled. Until then every forwarding method silently does nothing.
 */
package com.zenrimex.cyvabex.crash;

import android.content.Context;

import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.ui.PrivacyUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.plugins.RxJavaPlugins;

public class CrashlyticsHelper {

    /**
     * Set only by initialize; while false, user ids, logs and throwables are dropped, not queued.
     */
    public static boolean sEnabled;

    public static void init(Context context) {
        if (PrivacyUtilsKt.isPrivacyPolicyAgreed()) {
            CrashlyticsHelper.initialize(context);
        }
    }

    public static void onPrivacyPolicyAgreed(Context context) {
        CrashlyticsHelper.initialize(context);
    }

    /**
     * Outside test mode a global RxJava error handler is installed so undeliverable Rx errors are
     * only logged; in test mode RxJava's default handling is left in place, so such errors surface
     * as crashes.
     */
    public static void initialize(Context context) {
        if (!AdvancedSettingsActivity.isTestMode()) {
            RxJavaPlugins.setErrorHandler(throwable ->
                    LogUtils.e("JusError", "RxJavaPlugins error handler:" + throwable.getMessage())
            );
        }
        BuglyInstance.initialize(context);
        // The flag is set only after Bugly has been started, so forwarding never reaches an SDK
        // that has not been initialized.
        sEnabled = true;
    }

    public static void setUserId(String id) {
        if (sEnabled) {
            BuglyInstance.setUserId(id);
        }
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            BuglyInstance.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sEnabled) {
            BuglyInstance.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sEnabled) {
            BuglyInstance.e(tag, msg, tr);
        }
    }

    public static void recordThrowable(String message) {
        if (sEnabled) {
            BuglyInstance.recordThrowable(message);
        }
    }

    public static void recordThrowable(Throwable e) {
        if (sEnabled) {
            BuglyInstance.recordThrowable(e);
        }
    }
}
