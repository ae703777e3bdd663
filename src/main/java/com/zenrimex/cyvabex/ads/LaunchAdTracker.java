/*
 * Logs launch-ad load, result and dismiss steps under the same tag as AdTracker, and sends
 * matching Tracker events as alternating key and value strings.
 */
package com.zenrimex.cyvabex.ads;

import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.utils.LogUtils;

public class LaunchAdTracker {

    public static void launchAdLoad(String from) {
        LogUtils.d("JusAdTracker", "launchAdLoad: from=" + from);
        Tracker.track("launchAdLoad", "from", from);
    }

    public static void launchAdLoadOk(String from) {
        LogUtils.d("JusAdTracker", "launchAdLoadResult: result=ok, from=" + from);
        // Success and failure share the launchAdLoadResult event; success fixes result to ok, and
        // failure passes the caller's value.
        Tracker.track("launchAdLoadResult", "result", "ok", "from", from);
    }

    public static void launchAdLoadFail(String result, String from) {
        LogUtils.d("JusAdTracker", "launchAdLoadResult: result=" + result + ", from=" + from);
        Tracker.track("launchAdLoadResult", "result", result, "from", from);
    }

    public static void launchAdDismiss(String result, String from) {
        LogUtils.d("JusAdTracker", "launchAdDismiss: result=" + result + ", from=" + from);
        Tracker.track("launchAdDismiss", "result", result, "from", from);
    }
}
