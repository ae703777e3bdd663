/*
 * Logs the newIcon_result analytics event for an app icon change. Failure reports also add the
 * device manufacturer, model and OS release, so failures can be split by device. Success reports
 * send only type, origin and result.
 */
package unnamed;

import android.os.Build;

import com.zenrimex.cyvabex.analytics.Analytics;

public abstract class AppIconReporter {

    public static final void reportFailure(final String pType, final String pFrom) {
        Analytics.logEvent("newIcon_result", "type", pType, "from", pFrom, "result", "fail", "vendor", Build.MANUFACTURER, "model", Build.MODEL, "sw_version", Build.VERSION.RELEASE);
    }

    public static final void reportSuccess(final String pType, final String pFrom) {
        Analytics.logEvent("newIcon_result", "type", pType, "from", pFrom, "result", "ok");
    }
}
