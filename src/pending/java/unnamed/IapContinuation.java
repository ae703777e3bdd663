/*
 * A two-argument callback whose behaviour is chosen by kind, using four captured objects cast to
 * the types each kind expects. Kind 0 takes an in-app product query result, records diagnostics
 * for Google Play and forwards only fetched products to a callback. Kind 1 turns a purchase result
 * and token into a purchased record emitted on a ResultEmitter, or reports an error. Any other
 * kind draws the sticker picker. Every branch returns nhb.a.
 */
package unnamed;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPProductInfo;
import org.cyvabex.inapppurchase.IAPProductType;
import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import org.cyvabex.inapppurchase.IAPPurchaseState;
import org.cyvabex.inapppurchase.IAPResult;
import org.cyvabex.inapppurchase.IAPResultCode;
import org.cyvabex.inapppurchase.IAPUnfetchedProductCode;
import org.cyvabex.inapppurchase.googleplay.IAPManagerGooglePlay;
import kotlin.jvm.functions.Function0;

public final class IapContinuation implements Combiner {
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    /**
     * Always sets kind to 2, so invoke takes the sticker picker branch whatever kind is passed.
     */
    public IapContinuation(Function0 arg1, PickerModifier arg2, PickerState arg3, PickerListener arg4, int kind) {
        this.kind = 2;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int kind = this.kind;
        nhb unit = nhb.a;
        Object arg3 = this.arg3;
        Object arg4 = this.arg4;
        Object captured2 = this.arg2;
        Object captured1 = this.arg1;
        switch (kind) {
            case 0: {
                IAPManager manager = (IAPManager) captured1;
                Map diagnostics = (Map) captured2;
                List productIds = (List) arg3;
                Combiner callback = (Combiner) arg4;
                IAPResult result = (IAPResult) arg1;
                Map map2 = (Map) arg2;
                // Throws NullPointerException when the result is null.
                result.getClass();
                // Diagnostics are written only for a Google Play manager and a non-null
                // diagnostics map.
                if ((manager instanceof IAPManagerGooglePlay) && diagnostics != null) {
                    IAPMidReporter.putDiagnostics(diagnostics, result, "query");
                    IAPMidReporter.putResultFields(diagnostics, result, "iapQuery");
                    // Only the first requested product id is checked; a missing id or product map
                    // counts as not returned.
                    String productId = (String) CollectionUtils.firstOrNull(productIds);
                    IAPProductInfo productInfo = (productId == null || map2 == null) ? null : (IAPProductInfo) map2.get(productId);
                    diagnostics.put("iapQueryProductReturned", String.valueOf(productInfo != null));
                    if (productInfo != null) {
                        IAPUnfetchedProductCode code = productInfo.getUnfetchedCode();
                        // The unfetched code is stored by its enum name, and otherwise removed so
                        // that no value from an earlier query stays in the map.
                        if (code != null) {
                            diagnostics.put("iapUnfetchedCode", code.name());
                        } else {
                            diagnostics.remove("iapUnfetchedCode");
                        }
                    } else {
                        diagnostics.remove("iapUnfetchedCode");
                    }
                }
                // A null product map reaches the callback as null; otherwise products flagged as
                // unfetched are dropped and the rest keep their order in a LinkedHashMap.
                AbstractMap filtered = null;
                if (map2 != null) {
                    filtered = new LinkedHashMap();
                    for (Map.Entry entry : (Set<Map.Entry>) map2.entrySet()) {
                        Object entryKey = entry.getKey();
                        IAPProductInfo mapValue = (IAPProductInfo) entry.getValue();
                        if (!mapValue.isUnfetchedProduct()) {
                            filtered.put(entryKey, mapValue);
                        }
                    }
                }
                // The callback receives the original result along with the filtered map.
                callback.invoke(result, filtered);
                return unit;
            }
            case 1: {
                af5 navigator = (af5) captured1;
                JTIAPProductInfo purchaseProduct = (JTIAPProductInfo) captured2;
                ResultEmitter resultEmitter = (ResultEmitter) arg3;
                IAPResult fallbackResult = (IAPResult) arg4;
                IAPResult purchaseResult = (IAPResult) arg1;
                String token = (String) arg2;
                purchaseResult.getClass();
                navigator.A();
                // A non-Ok code or a null or empty token counts as a failure, reported only while
                // the emitter is not disposed.
                if (purchaseResult.getResultCode() != IAPResultCode.Ok || token == null || token.length() == 0) {
                    if (!resultEmitter.isDisposed()) {
                        resultEmitter.reportError(PurchaseUtils.newResult(fallbackResult, null, null, 3));
                    }
                } else {
                    IAPProductType productType = PurchaseUtils.getProductType(purchaseProduct);
                    // With the build flag on, a subscription id gets .group appended unless
                    // LongParser.endsWith finds it already there: premium becomes premium.group.
                    String productId2 = (BuildFlags.isEnabled() && purchaseProduct.isSubscription() && !LongParser.endsWith(
                            purchaseProduct.getProductId(),
                            ".group",
                            false
                    )) ? StringUtils3.concat(purchaseProduct.getProductId(), ".group") : purchaseProduct.getProductId();
                    long serverTimeMillis = ServerTimeSync.getServerTimeMillis();
                    IAPPurchaseState purchaseState = IAPPurchaseState.Purchased;
                    String accountId;
                    // A positive account state uses the profile user id, null-checked; otherwise
                    // the id is deviceId: plus the device id.
                    if (AccountState.getState() > 0) {
                        accountId = ProfileManager.getInstance().getUserId();
                        accountId.getClass();
                    } else {
                        accountId = "deviceId:".concat(AppInfo.getDeviceId());
                    }
                    // The record takes its time from the server clock and its state as Purchased.
                    IAPPurchaseInfo purchaseInfo = new IAPPurchaseInfo(
                            productType,
                            productId2,
                            "",
                            token,
                            serverTimeMillis,
                            purchaseState,
                            true,
                            false,
                            accountId
                    );
                    // Emits the single record and then completes the stream.
                    resultEmitter.onNext(purchaseInfo);
                    resultEmitter.onComplete();
                }
                return unit;
            }
            default: {
                Function0 callback = (Function0) captured1;
                PickerModifier modifier = (PickerModifier) captured2;
                PickerState state = (PickerState) arg3;
                PickerListener listener = (PickerListener) arg4;
                ComposeContext context = (ComposeContext) arg1;
                ((Integer) arg2).getClass();
                // The Integer second argument is only null-checked before this call; its value is
                // not used.
                StickerResources.ShowStickerPicker(
                        callback,
                        modifier,
                        state,
                        listener,
                        context,
                        ChangedFlags.update(1)
                );
                return unit;
            }
        }
    }

    /**
     * Stores the arguments as given; they must fit the types the chosen kind casts them to, or
     * invoke throws ClassCastException.
     */
    public IapContinuation(Object arg1, Object arg2, Object arg3, Object arg4, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }
}
