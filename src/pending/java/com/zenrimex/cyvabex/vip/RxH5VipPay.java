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
        PurchaseInfo request = new PurchaseInfo().setSubscription("sub".equals(purchaseType)).setSku(productId);
        return purchaseManager.purchase(activity, request, platform)
                .flatMap(purchased -> HttpPurchaseManagerKt.purchase(purchaseManager, platform,
                                new HttpPurchaseBody(purchased, purchaseType, "purchase", from, extra))
                        .map(response -> purchased));
    }
}
