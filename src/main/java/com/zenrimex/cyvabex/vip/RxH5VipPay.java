package com.zenrimex.cyvabex.vip;

import android.app.Activity;

import com.zenrimex.cyvabex.purchase.HttpPurchaseBody;
import com.zenrimex.cyvabex.purchase.PurchaseInfo;
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor;

import io.reactivex.Observable;

/**
 * A purchase that a page or a VIP screen asks for by product: the store's purchase flow on the
 * given platform, then the purchase recorded on the app's server (HttpPurchaseManager.purchase).
 * No file of the first commit holds this class; written from its callers (OutCallVipSupportFragment,
 * view.SuperJsWebView.handlePurchaseV2): the purchase emitted once the server has it, the store's
 * and the server's MtcException otherwise (reason 4: cancelled, 5: already owned). Only the member
 * the callers call in this form is written.
 */
public final class RxH5VipPay {

    private RxH5VipPay() {
    }

    /** purchaseType "sub" is a subscription, any other a one-time product. */
    public static Observable<PurchaseInfo> launchHttpPurchase(Activity activity, PurchaseManagerExecutor purchaseManager,
            String platform, String purchaseType, String productId, String from, String extra) {
        // Only the exact string "sub" marks a subscription. "subs", another case, or null all buy
        // a one-time product.
        PurchaseInfo request = new PurchaseInfo().setSubscription("sub".equals(purchaseType)).setSku(productId);
        // The server call starts only after the store emits a purchase. A store error ends the
        // stream before the server is asked.
        return purchaseManager.purchase(activity, request, platform)
                .flatMap(purchased -> HttpPurchaseManagerKt.purchase(purchaseManager, platform,
                                new HttpPurchaseBody(purchased, purchaseType, "purchase", from, extra))
                        .map(response -> purchased));
    }

    /**
     * The page's "family", "premium" and "kidsPremium" channels (view.SuperJsWebView.handlePurchaseV2):
     * the same purchase, tracked under the channel as the family and premium dialogs track theirs.
     * The product id already is the discount one when isDiscount is set (the caller picks it).
     */
    public static Observable<PurchaseInfo> launchFamily(Activity activity, PurchaseManagerExecutor purchaseManager,
            String productId, String platform, boolean isSubscription, boolean isDiscount, String from) {
        // isDiscount is not read. Family always sends a null extra, while premium and kids pass
        // the caller's.
        return launchChannel(activity, purchaseManager, "family", productId, platform, isSubscription, from, null);
    }

    public static Observable<PurchaseInfo> launchPremium(Activity activity, PurchaseManagerExecutor purchaseManager,
            String productId, String platform, boolean isSubscription, boolean isDiscount, String from, String extra) {
        return launchChannel(activity, purchaseManager, "premium", productId, platform, isSubscription, from, extra);
    }

    public static Observable<PurchaseInfo> launchKids(Activity activity, PurchaseManagerExecutor purchaseManager,
            String productId, String platform, boolean isSubscription, boolean isDiscount, String from, String extra) {
        return launchChannel(activity, purchaseManager, "kidsPremium", productId, platform, isSubscription, from, extra);
    }

    private static Observable<PurchaseInfo> launchChannel(Activity activity, PurchaseManagerExecutor purchaseManager,
            String channel, String productId, String platform, boolean isSubscription, String from, String extra) {
        // The subscription flag is taken as given, not derived from a type string.
        PurchaseInfo request = new PurchaseInfo().setSubscription(isSubscription).setSku(productId);
        return purchaseManager.purchase(activity, request, platform)
                .flatMap(purchased -> HttpPurchaseManagerKt.purchase(purchaseManager, platform,
                                new HttpPurchaseBody(purchased, channel, "purchase", from, extra))
                        .map(response -> purchased));
    }
}
