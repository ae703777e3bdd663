/*
 * Reports the purchase flow: the paywall view, the purchase click, and one payResult with ok,
 * cancel or fail, plus subscription page views, actions and results. purchaseOk also reports
 * revenue through Tracker.trackRevenue. Subscription events add a type of "yes" or "no" from
 * HttpPurchaseManagerKt.isOutCallVip, read again at each call.
 */
package com.zenrimex.cyvabex.events;

import com.zenrimex.cyvabex.vip.HttpPurchaseManagerKt;

/**
 * <p>
 * 购买相关打点
 * </p>
 */

public class PurchaseTracker {

    public static void show(String type, String from) {
        Tracker.track("payShow", "type", type, "from", from);
    }

    public static void purchase(String type, String from, String fromP, String product) {
        // The from argument is sent under action and fromP under from; the ok, cancel and fail
        // results use the same mapping.
        Tracker.track("payClick", "type", type, "action", from, "from", fromP, "product", product);
    }

    public static void purchaseOk(String type, String from, String fromP, String product, String currency, long price) {
        Tracker.track("payResult", "type", type,
                "action", from, "from", fromP, "product", product,
                "result", "ok");
        // Revenue is sent only for a positive price; a zero price sends just the result. The price
        // is in millionths of the currency unit, because trackRevenue divides by 1,000,000.
        if (price > 0) {
            Tracker.trackRevenue(currency, price);
        }
    }

    public static void purchaseCancel(String type, String from, String fromP, String product) {
        Tracker.track("payResult", "type", type, "action", from, "from", fromP, "product", product, "result", "cancel");
    }

    public static void purchaseFail(String type, String from, String fromP, String product, String error) {
        Tracker.track("payResult", "type", type, "action", from, "from", fromP, "product", product, "result", "fail", "error", error);
    }

    public static String formatFrom(String from, String fromTag) {
        // Joins the two values with a dot: "home" and "banner" give "home.banner".
        return from + "." + fromTag;
    }

    public static void newSubscriptionsPage(String from, String tag) {
        Tracker.track("newSubscriptions_page", "from", from, "fromPage", tag, "type", getSubscriptionType());
    }

    public static void newSubscriptionsAction(String from, String tag, String action) {
        Tracker.track("newSubscriptions_action", "from", from, "fromPage", tag, "type", getSubscriptionType(), "action", action);
    }

    public static void newSubscriptionsResult(String from, String tag, String action, String error) {
        // The error argument is sent as the result value.
        Tracker.track("newSubscriptions_result", "from", from, "fromPage", tag,
                "type", getSubscriptionType(), "action", action, "result", error);
    }

    public static String getSubscriptionType() {
        return HttpPurchaseManagerKt.isOutCallVip() ? "yes" : "no";
    }
}
