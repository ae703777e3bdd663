/*
 * One callback class shared by several purchase screens. It logs a purchase result under the tag
 * of the screen it was built for. The kind picks both the tag and whether the argument is a
 * received purchase or an error. Kinds 0, 2 and 4 log "success" or "pending", kinds 1, 3 and 5 log
 * a failure with the error, and every other kind logs a failure under the generic purchase tag.
 * Each branch returns Unit, because the value of this Function1 is not used.
 */
package unnamed;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.util.Log;

import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;

import kotlin.jvm.functions.Function1;

import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import org.cyvabex.inapppurchase.IAPPurchaseState;
import kotlin.Unit;

/**
 * Logs the outcome of one product purchase. Even kinds below 6 take an IAPPurchaseInfo and odd
 * kinds a Throwable; a wrong argument type fails the cast.
 */
public final class PurchaseResultLogger implements Function1 {
    /**
     * Set at construction, so one instance always logs with the same tag and branch on every call.
     */
    public final int kind;
    /**
     * Only the product id is read, to name the product in each log line.
     */
    public final JTIAPProductInfo productInfo;

    /**
     * The fragment argument is not stored.
     */
    public PurchaseResultLogger(BaseSupportFragmentKt fragment, JTIAPProductInfo jtiapProductInfo, int kind) {
        // Any int is accepted, and every value outside 0 to 5 falls to the default branch.
        this.kind = kind;
        productInfo = jtiapProductInfo;
    }

    public PurchaseResultLogger(JTIAPProductInfo jtiapProductInfo) {
        // Kind 6 takes the default branch, which logs a failure.
        kind = 6;
        productInfo = jtiapProductInfo;
    }

    @Override
    public final Object invoke(Object t) {
       // Pairs 0/1, 2/3 and 4/5 belong to three different screens' tags. In each pair the even
       // kind handles the purchase result and the odd kind the error.
       switch (kind) {
        case 0:
            IAPPurchaseInfo purchaseInfo = (IAPPurchaseInfo)t;
            // Reads the companion value without using it.
            Object companion = VipDiscountPlanFragment.class;
            // Any state other than Purchased is logged as "pending".
            com.zenrimex.cyvabex.utils.LogUtils.printLog(Log.DEBUG, "JTVipDiscountPlanASupportFragment", "purchase " + (purchaseInfo.getPurchaseState() == IAPPurchaseState.Purchased ? "success" : "pending") + ":" + productInfo.getProductId());
            return Unit.INSTANCE;
        case 1:
            // Failures go through LogUtils.e at error level, while results go through printLog at
            // Log.DEBUG.
            Throwable throwable = (Throwable)t;
            Object companion1 = VipDiscountPlanFragment.class;
            com.zenrimex.cyvabex.utils.LogUtils.e("JTVipDiscountPlanASupportFragment", "purchase fail:" + productInfo.getProductId() + ", error:" + throwable);
            return Unit.INSTANCE;
        // With kind 2 and a purchase in state Purchased, the line reads "purchase success:"
        // followed by the product id, logged under JTVipDiscountPlanBSupportFragment.
        case 2:
            IAPPurchaseInfo purchaseInfo1 = (IAPPurchaseInfo)t;
            Object companion2 = VipDiscountPlanBFragment.delegatedProperties;
            com.zenrimex.cyvabex.utils.LogUtils.printLog(Log.DEBUG, "JTVipDiscountPlanBSupportFragment", "purchase " + (purchaseInfo1.getPurchaseState() == IAPPurchaseState.Purchased ? "success" : "pending") + ":" + productInfo.getProductId());
            return Unit.INSTANCE;
        case 3:
            Throwable throwable1 = (Throwable)t;
            Object companion3 = VipDiscountPlanBFragment.delegatedProperties;
            com.zenrimex.cyvabex.utils.LogUtils.e("JTVipDiscountPlanBSupportFragment", "purchase fail:" + productInfo.getProductId() + ", error:" + throwable1);
            return Unit.INSTANCE;
        case 4:
            IAPPurchaseInfo purchaseInfo2 = (IAPPurchaseInfo)t;
            Object companion4 = VipDiscountPurchaseFragment.delegatedProperties;
            com.zenrimex.cyvabex.utils.LogUtils.printLog(Log.DEBUG, "JTVipDiscountPurchaseSupportFragment", "purchase " + (purchaseInfo2.getPurchaseState() == IAPPurchaseState.Purchased ? "success" : "pending") + ":" + productInfo.getProductId());
            return Unit.INSTANCE;
        case 5:
            Throwable throwable2 = (Throwable)t;
            Object companion5 = VipDiscountPurchaseFragment.delegatedProperties;
            com.zenrimex.cyvabex.utils.LogUtils.e("JTVipDiscountPurchaseSupportFragment", "purchase fail:" + productInfo.getProductId() + ", error:" + throwable2);
            return Unit.INSTANCE;
       // The default branch casts to Throwable, so callers using kind 6 must pass an error, never
       // a purchase result.
       default:
            Throwable throwable3 = (Throwable)t;
            Object companion6 = VipPurchaseSupportFragment.propertyCompanion;
            com.zenrimex.cyvabex.utils.LogUtils.e("JTVipPurchaseSupportFragment", "purchase fail:" + productInfo.getProductId() + ", error:" + throwable3);
            return Unit.INSTANCE;
       }
    }
}
