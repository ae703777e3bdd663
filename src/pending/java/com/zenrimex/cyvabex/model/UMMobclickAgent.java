/*
 * Wraps the Umeng MobclickAgent analytics calls behind a static flag that init() sets from the
 * app's UMENG_APPKEY metadata. Lifecycle and event methods forward to the agent only while that
 * flag is true, and because the flag starts false, init() has to run first or those calls are
 * dropped. onResume and onPause also report foreground and background changes to JApplication
 * whether analytics is on or off. The page methods call the agent directly without checking the
 * flag.
 */
package com.zenrimex.cyvabex.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcLog;
import com.cyvabex.ui.MtcUtils;
import com.umeng.analytics.MobclickAgent;

public class UMMobclickAgent {

    private static final String TAG = UMMobclickAgent.class.getSimpleName();

    private static boolean sSupportUM;

    /**
     * Any non-empty key turns analytics on; a missing or empty key leaves the flag false, so every
     * gated method below does nothing. Channel and device id are read only for logging.
     */
    public static void init() {
        String key = MtcUtils.getMeta(JApplication.instance, "UMENG_APPKEY");
        sSupportUM = !TextUtils.isEmpty(key);

        if (sSupportUM) {
            MobclickAgent.openActivityDurationTrack(false);
            MobclickAgent.setCatchUncaughtExceptions(false);
            MobclickAgent.updateOnlineConfig(JApplication.instance);
            String channel = MtcUtils.getMeta(JApplication.instance, "UMENG_CHANNEL");
            log("channel:" + channel);
            String deviceId = MtcDelegate.getDeviceId();
            log("deviceId:" + deviceId);
        }
    }

    /**
     * The foreground notice comes before the flag check so JApplication tracks app state even when
     * analytics is off; onPause mirrors this for the background.
     */
    public static void onResume(Context context) {
        JApplication.enterForeground();
        if (sSupportUM) {
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Context context) {
        JApplication.enterBackground();
        if (sSupportUM) {
            MobclickAgent.onPause(context);
        }
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * Reports the runtime class name, so an instance of a subclass is recorded under the
     * subclass's name; page must not be null.
     */
    public static void onPageStart(Object page) {
        MobclickAgent.onPageStart(page.getClass().getName());
    }

    public static void onPageEnd(Object page) {
        MobclickAgent.onPageEnd(page.getClass().getName());
    }

    /**
     * A null or empty value selects the agent's overload without a value, so the event is recorded
     * with just its id.
     */
    public static void onEvent(Context context, String eventId, String value) {
        if (sSupportUM) {
            if (!TextUtils.isEmpty(value)) {
                log("onEvent:" + eventId + value);
                MobclickAgent.onEvent(context, eventId, value);
            } else {
                log("onEvent:" + eventId);
                MobclickAgent.onEvent(context, eventId);
            }
        }
    }

    private static void log(String m) {
        MtcLog.log(TAG, m);
    }

    /**
     * Logs even when analytics is off; the null argument sends the numeric value with no attribute
     * map.
     */
    public static void onEventValue(Context context, String eventId, int value) {
        log("onEventValue:" + eventId + value);
        if (sSupportUM) {
            MobclickAgent.onEventValue(context, eventId, null, value);
        }
    }
}
