/*
 * Bridges the in-app purchase library and the app's product model. Library results become numbered
 * PurchaseResultInfo values, and isAcceptableResult decides which of them pass. A purchase is
 * wrapped in a deferred Single, and store prices are copied onto product records. getProductMonths
 * and getVipType both look up the purchased product id in IAPHelper's product store, then fall
 * back to guessing from the id or to the default VIP type. Price and currency getters prefer offer
 * values over base values, and BuildFlags selects which checks and VIP types apply to the build.
 */
package unnamed;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;

import java.util.Iterator;
import java.util.Set;

import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPPlatform;
import org.cyvabex.inapppurchase.IAPProductInfo;
import org.cyvabex.inapppurchase.IAPProductType;
import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import org.cyvabex.inapppurchase.IAPResult;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class PurchaseUtils {
    /**
     * Set of product ids built once at class load; setOf drops repeated entries, so the set may
     * hold fewer elements than the array literal.
     */
    public static final Set PRODUCT_IDS;

    static {
        PRODUCT_IDS = SetsKt.setOf(new String[]{"", "", "", "", "", "", "", "", "", "BB", "",
            "", "", "", "", "", "", "CC", "", "", "", "", "", "", "", "GG", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "SS",
            "", "", "", "", "", ""});
    }

    /**
     * Returns true unless verification is on and the result is neither one of the three exempt
     * codes nor forced to succeed; in that case only a sub result code of 1 or 2 passes. Example:
     * code -161 with sub code 2 is accepted, but with a null sub code it is rejected. forceSuccess
     * must be exactly Boolean.TRUE, so null counts as not forced.
     */
    public static final boolean isAcceptableResult(final PurchaseResultInfo ue) {
        if (BuildFlags.verifiesResults()) {
            final int code = ue.code;
            // canceled, already owned and not owned results are always accepted
            if (code != -157 && code != -158 && code != -159 && !Intrinsics.areEqual(ue.forceSuccess, Boolean.TRUE)) {
                final IAPResult c = ue.secondaryResult;
                // The secondary result, when present, replaces the primary one for the sub code
                // check.
                final Integer subResultCode = (c == null ? ue.result : c).getSubResultCode();
                if ((subResultCode == null || subResultCode != 1)
                        && (subResultCode == null || subResultCode != 2)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns a Single whose purchase flow runs only when it is subscribed, through Single.defer
     * over one PurchaseTask that every subscription reuses. navigationHost, product and trace are
     * null-checked here, so a null fails at this call rather than on subscription; iapManager is
     * passed on unchecked.
     */
    public static io.reactivex.Single newPurchaseRequest(final IAPManager iapManager, final NavigationHost navigationHost, final JTIAPProductInfo iapProductInfo, final JTVipPurchaseTrace vipPurchaseTrace) {
        // PurchaseConfig.INSTANCE (R8-merged, lost), written from its site: this request offers no fallback.
        final kotlin.jvm.functions.Function1<Object, Object> b = failure -> null;
        navigationHost.getClass();
        iapProductInfo.getClass();
        vipPurchaseTrace.getClass();
        final PurchaseTask create = new PurchaseTask(iapManager, navigationHost, iapProductInfo, false, vipPurchaseTrace, b);
        // (TaskWrapper #7, R8-merged: the purchase runs when the request is subscribed.)
        return io.reactivex.Single.defer(create);
    }

    /**
     * Scans the product store for the first product whose id equals the purchase's id and returns
     * that product's month count. Only when no product matches does it guess from fragments of the
     * id, returning null when no fragment list matches.
     */
    public static final Integer getProductMonths(final IAPPurchaseInfo iapPurchaseInfo) {
        iapPurchaseInfo.getClass();
        final Iterator iterator = ((Iterable) IAPHelper.getProductStore().getProducts()).iterator();
        JTIAPProductInfo jtiapProductInfo = null;
        while (iterator.hasNext()) {
            final JTIAPProductInfo candidate = (JTIAPProductInfo) iterator.next();
            if (Intrinsics.areEqual(candidate.getProductId(), iapPurchaseInfo.getProductId())) {
                jtiapProductInfo = candidate;
                break;
            }
        }
        if (jtiapProductInfo != null) {
            return jtiapProductInfo.getMonths();
        }
        // unknown product: guess the period from the product id
        final String[] array = { "", ".year", ".annually" };
        // Year fragments are tried first, then month, then six-month, so the first list with a
        // case-sensitive hit decides; an id containing .annually returns 12.
        for (int length = array.length, i = 0; i < length; ++i) {
            if (StringsKt.contains(iapPurchaseInfo.getProductId(), array[i], false)) {
                return 12;
            }
        }
        final String[] array2 = { "", ".month.", ".monthly", ".month1." };
        for (int length2 = array2.length, j = 0; j < length2; ++j) {
            if (StringsKt.contains(iapPurchaseInfo.getProductId(), array2[j], false)) {
                return 1;
            }
        }
        final String[] array3 = { "", ".months6" };
        for (int length3 = array3.length, k = 0; k < length3; ++k) {
            if (StringsKt.contains(iapPurchaseInfo.getProductId(), array3[k], false)) {
                return 6;
            }
        }
        return null;
    }

    /**
     * Keeps s only when it is a VIP type allowed for this build: kids builds allow KidsPremium and
     * Family, other builds allow Family and PlatinumFamily, plus Premium on overseas builds.
     * Anything else, including null, falls back to ProHelper's default VIP type, which getClass
     * rejects if null. Example: Premium on a non-overseas build yields the default type.
     */
    public static final String normalizeVipType(final String s) {
        String defaultVipType = null;
        if (s != null) {
            if (BuildFlags.kids
                    ? (s.equals(VipType.KidsPremium.getValue()) || s.equals(VipType.Family.getValue()))
                    : (s.equals(VipType.Family.getValue()) || s.equals(VipType.PlatinumFamily.getValue())
                    || (BuildFlags.isOverseasBuild() && s.equals(VipType.Premium.getValue())))) {
                defaultVipType = s;
            }
            if (defaultVipType != null) {
                return defaultVipType;
            }
        }
        defaultVipType = ProHelper.getInstance().getDefVipType();
        defaultVipType.getClass();
        return defaultVipType;
    }

    public static final IAPProductType getProductType(final JTIAPProductInfo iapProductInfo) {
        iapProductInfo.getClass();
        // Subscriptions map to Subs; every other product maps to Inapp.
        if (iapProductInfo.isSubscription()) {
            return IAPProductType.Subs;
        }
        return IAPProductType.Inapp;
    }

    public static final long getPriceMicros(final JTIAPProductInfo iapProductInfo) {
        iapProductInfo.getClass();
        // An offer amount counts only when positive; for example, an offer of 0 with a base of
        // 9990000 returns 9990000.
        if (iapProductInfo.getOfferAmountMicros() > 0L) {
            return iapProductInfo.getOfferAmountMicros();
        }
        return iapProductInfo.getAmountMicros();
    }

    public static final String getPriceCurrency(final JTIAPProductInfo iapProductInfo) {
        iapProductInfo.getClass();
        final String offerCurrencyCode = iapProductInfo.getOfferCurrencyCode();
        // An empty offer currency means there is no offer currency, so the base currency code is
        // returned instead.
        if (offerCurrencyCode.length() == 0) {
            return iapProductInfo.getCurrencyCode();
        }
        return offerCurrencyCode;
    }

    public static final String getStoreName(final IAPPlatform iapPlatform) {
        iapPlatform.getClass();
        // The store names the program's purchase managers go by (BillingClientManager.getPlatform,
        // the Amazon flavour's ProHelper.getPlatform).
        if (iapPlatform != IAPPlatform.Amazon) {
            return "googleplay";
        }
        return "amazon";
    }

    /**
     * n is a default mask: bit 0x1 discards iapResult2 and bit 0x2 discards b. So n = 3 builds a
     * result with neither, and n = 0 keeps both.
     */
    public static PurchaseResultInfo newResult(final IAPResult iapResult, final IAPResult iapResult2, final Boolean b, final int n) {
        final IAPResult iapResult3 = null;
        IAPResult iapResult4;
        if ((n & 0x1) != 0x0) {
            iapResult4 = iapResult3;
        }
        else {
            iapResult4 = iapResult2;
        }
        Boolean b2;
        if ((n & 0x2) != 0x0) {
            b2 = null;
        }
        else {
            b2 = b;
        }
        iapResult.getClass();
        // Failures share codes while keeping their own message text. -156 covers timeouts,
        // disconnection, unavailable service and network errors. -161 covers unsupported features,
        // billing or item unavailability, developer and generic errors, and any unlisted code. Ok
        // maps to 0 with no message.
        switch (iapResult.getResultCode()) {
            case Ok:
                return new PurchaseResultInfo(0, null, iapResult, iapResult4, b2);
            case ServiceTimeout:
                return new PurchaseResultInfo(-156, "service timeout", iapResult, iapResult4, b2);
            case ServiceDisconnected:
                return new PurchaseResultInfo(-156, "service disconnected", iapResult, iapResult4, b2);
            case ServiceUnavailable:
                return new PurchaseResultInfo(-156, "service unavailable", iapResult, iapResult4, b2);
            case NetworkError:
                return new PurchaseResultInfo(-156, "network error", iapResult, iapResult4, b2);
            case UserCanceled:
                return new PurchaseResultInfo(-157, "user canceled", iapResult, iapResult4, b2);
            case ItemAlreadyOwned:
                return new PurchaseResultInfo(-158, "item already owned", iapResult, iapResult4, b2);
            case ItemNotOwned:
                return new PurchaseResultInfo(-159, "item not owned", iapResult, iapResult4, b2);
            case NoValidProductDetail:
                return new PurchaseResultInfo(-160, "no product detail", iapResult, iapResult4, b2);
            case FeatureNotSupport:
                return new PurchaseResultInfo(-161, "feature not support", iapResult, iapResult4, b2);
            case BillingUnavailable:
                return new PurchaseResultInfo(-161, "billing unavailable", iapResult, iapResult4, b2);
            case ItemUnavailable:
                return new PurchaseResultInfo(-161, "item unavailable", iapResult, iapResult4, b2);
            case DeveloperError:
                return new PurchaseResultInfo(-161, "developer error", iapResult, iapResult4, b2);
            case Error:
                return new PurchaseResultInfo(-161, "error", iapResult, iapResult4, b2);
            case PartialSuccess:
                return new PurchaseResultInfo(-199, "partial success", iapResult, iapResult4, b2);
            default:
                return new PurchaseResultInfo(-161, "unknown", iapResult, iapResult4, b2);
        }
    }

    /**
     * Copies store data onto the app's product. Amount and currency are replaced only when the
     * store reports a positive amount; otherwise the old values stay and the product is flagged as
     * not synced. Price text, trial flag and all offer fields are overwritten on every call.
     */
    public static final void syncProductInfo(final JTIAPProductInfo iapProductInfo, final IAPProductInfo iapProductInfo2) {
        iapProductInfo.getClass();
        if (iapProductInfo2.getAmountMicros() > 0L) {
            iapProductInfo.setAmountMicrosNotSynced(false);
            iapProductInfo.setAmountMicros(iapProductInfo2.getAmountMicros());
            iapProductInfo.setCurrencyCode(iapProductInfo2.getCurrencyCode());
        }
        else {
            iapProductInfo.setAmountMicrosNotSynced(true);
        }
        iapProductInfo.setPrice(iapProductInfo2.getFormattedPrice());
        iapProductInfo.setHasTrial(iapProductInfo2.getFreeTrial());
        iapProductInfo.setOfferPrice(iapProductInfo2.getOfferFormattedPrice());
        iapProductInfo.setOfferAmountMicros(iapProductInfo2.getOfferAmountMicros());
        iapProductInfo.setOfferCurrencyCode(iapProductInfo2.getOfferCurrencyCode());
    }

    /**
     * Finds the first store product with the purchase's id and normalizes its type. An unknown
     * product passes null, which normalizeVipType turns into the default VIP type.
     */
    public static final String getVipType(final IAPPurchaseInfo iapPurchaseInfo) {
        iapPurchaseInfo.getClass();
        final Iterator iterator = ((Iterable) IAPHelper.getProductStore().getProducts()).iterator();
        JTIAPProductInfo jtiapProductInfo = null;
        while (iterator.hasNext()) {
            final JTIAPProductInfo candidate = (JTIAPProductInfo) iterator.next();
            if (Intrinsics.areEqual(candidate.getProductId(), iapPurchaseInfo.getProductId())) {
                jtiapProductInfo = candidate;
                break;
            }
        }
        String type;
        if (jtiapProductInfo != null) {
            type = jtiapProductInfo.getType();
        }
        else {
            type = null;
        }
        return normalizeVipType(type);
    }
}
