/*
 * Reports server-side purchase checks: payServer at the start, then payServerResult with ok, or
 * with fail and the error reason. Each method first writes the same fields to the debug log under
 * the JusPurchase.Server tag and then sends the event. The product id is sent under product.
 */
package com.zenrimex.cyvabex.events;

import com.zenrimex.cyvabex.utils.LogUtils;

/**
 * 服务器校验事件打点
 */

public class ServerTracker {
    private static final String TAG = "JusPurchase.Server";

    public static void payServer(String type, String action, String from, String productId) {
        LogUtils.d(TAG, "payServer type:" + type + ", action:" + action + ", from:" + from + ", productId:" + productId);
        Tracker.track("payServer", "type", type, "action", action, "from", from, "product", productId);
    }

    public static void payServerSuccess(String type, String action, String from, String productId) {
        LogUtils.d(TAG, "payServerSuccess type:" + type + ", action:" + action + ", from:" + from + ", productId:" + productId);
        Tracker.track("payServerResult", "type", type, "action", action, "from", from, "product", productId, "result", "ok");
    }

    public static void payServerFail(String type, String action, String from, String productId, String reason) {
        // Failures are logged at debug level too, not as errors.
        LogUtils.d(TAG, "payServerFail type:" + type + ", action:" + action + ", from:" + from + ", productId:" + productId + ", reason:" + reason);
        Tracker.track("payServerResult", "type", type, "action", action, "from", from, "product", productId, "result", "fail", "error", reason);
    }

}
