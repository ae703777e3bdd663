/*
 * Turns the outcome of a purchase server call into log and analytics events, with kind choosing
 * the branch. Kind 0 takes a server response and reports success, kind 1 takes a Throwable and
 * reports failure with its message, and any other kind takes the request body and reports the call
 * itself. Each branch builds one attribute map from the pending purchase's action, product ID,
 * order ID, product type and trace fields. It prints that map, records it as an analytics event
 * and uploads it wrapped under the key "purchase".
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.analytics.Analytics;

import com.zenrimex.cyvabex.http.model.PurchaseBody;
import com.zenrimex.cyvabex.http.model.PurchaseResponse;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.cyvabex.inapppurchase.IAPProductType;
import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import kotlin.Unit;

public final class PurchaseResultReporter implements Function1 {
    /**
     * Branch selector read on every invoke; values other than 0 and 1 all fall through to the
     * request-body branch.
     */
    public final int kind;
    /**
     * Source of the action, purchase info and trace used by every branch; a null pending purchase,
     * purchase info or trace makes invoke throw NullPointerException.
     */
    public final PendingPurchase pendingPurchase;

    public PurchaseResultReporter(PendingPurchase pendingPurchase, int kind) {
        this.kind = kind;
        this.pendingPurchase = pendingPurchase;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unitObject = Unit.INSTANCE;
        PendingPurchase pendingPurchase = this.pendingPurchase;
        switch (kind) {
            case 0: {
                PurchaseResponse purchaseResponse = (PurchaseResponse) obj;
                JTVipPurchaseTrace trace = pendingPurchase.trace;
                String action = pendingPurchase.action;
                IAPPurchaseInfo purchaseInfo = pendingPurchase.purchaseInfo;
                String productId = purchaseInfo.getProductId();
                String orderId = purchaseInfo.getOrderId();
                IAPProductType productType = purchaseInfo.getProductType();
                // Later puts replace earlier ones, so trace entries from toTraceMap can overwrite
                // action, product, orderId or productType, while result and spanId, written after
                // them, always win.
                HashMap map = new HashMap<>();
                map.put("action", action);
                map.put("product", productId);
                // Body lost (StringHelper.safe, ProductTypes.toName), written from its sites: a missing
                // order ID goes in as "", the product type as its name.
                map.put("orderId", orderId == null ? "" : orderId);
                map.put("productType", String.valueOf(productType));
                map.putAll(trace.toTraceMap());
                map.put("result", "ok");
                // A span ID is requested on each invocation rather than stored on the pending
                // purchase.
                map.put("spanId", LogUploader.generateRandomId());
                LogUtils.printLog(3, "JTPurchase.Server", "payServerResult:" + map);
                Analytics.logEvent("payServerResult", map);
                // single-entry attribute map for the trace span
                Map.Entry[] entries = {new AbstractMap.SimpleEntry<>("purchase", map)};
                // The map starts empty and gets one key, so put always returns null here and only
                // the send path runs; the map is wrapped read-only before upload.
                HashMap spanAttributes = new HashMap<>(1);
                Map.Entry entry = entries[0];
                Object key = entry.getKey();
                if (spanAttributes.put(key, entry.getValue()) == null) {
                    LogUploader.sendLog(12, "payServerResult", Collections.unmodifiableMap(spanAttributes));
                } else {
                    throw new IllegalArgumentException("duplicate key: " + key);
                }
                return unitObject;
            }
            // Failure branch: same fields as success plus the throwable's message under "error";
            // th must be non-null, and a null message is kept as a null value, which HashMap
            // allows.
            case 1: {
                Throwable th = (Throwable) obj;
                JTVipPurchaseTrace trace = pendingPurchase.trace;
                String action = pendingPurchase.action;
                IAPPurchaseInfo purchaseInfo = pendingPurchase.purchaseInfo;
                String productId = purchaseInfo.getProductId();
                String orderId = purchaseInfo.getOrderId();
                IAPProductType productType = purchaseInfo.getProductType();
                String message = th.getMessage();
                HashMap map = new HashMap<>();
                map.put("action", action);
                map.put("product", productId);
                map.put("orderId", orderId == null ? "" : orderId);
                map.put("productType", String.valueOf(productType));
                map.putAll(trace.toTraceMap());
                map.put("result", "fail");
                map.put("error", message);
                map.put("spanId", LogUploader.generateRandomId());
                LogUtils.printLog(3, "JTPurchase.Server", "payServerResult:" + map);
                Analytics.logEvent("payServerResult", map);
                Map.Entry[] entries = {new AbstractMap.SimpleEntry<>("purchase", map)};
                HashMap spanAttributes = new HashMap<>(1);
                Map.Entry entry = entries[0];
                Object key = entry.getKey();
                if (spanAttributes.put(key, entry.getValue()) == null) {
                    LogUploader.sendLog(12, "payServerResult", Collections.unmodifiableMap(spanAttributes));
                } else {
                    throw new IllegalArgumentException("duplicate key: " + key);
                }
                return unitObject;
            }
            // Request branch, reached for any kind other than 0 or 1: it logs under "payServer"
            // and adds neither result nor error, so its event carries only the purchase and trace
            // fields.
            default: {
                PurchaseBody purchaseBody = (PurchaseBody) obj;
                JTVipPurchaseTrace trace = pendingPurchase.trace;
                String action = pendingPurchase.action;
                IAPPurchaseInfo purchaseInfo = pendingPurchase.purchaseInfo;
                String productId = purchaseInfo.getProductId();
                String orderId = purchaseInfo.getOrderId();
                IAPProductType productType = purchaseInfo.getProductType();
                HashMap map = new HashMap<>();
                map.put("action", action);
                map.put("product", productId);
                map.put("orderId", orderId == null ? "" : orderId);
                map.put("productType", String.valueOf(productType));
                map.putAll(trace.toTraceMap());
                map.put("spanId", LogUploader.generateRandomId());
                LogUtils.printLog(3, "JTPurchase.Server", "payServer:" + map);
                Analytics.logEvent("payServer", map);
                Map.Entry[] entries = {new AbstractMap.SimpleEntry<>("purchase", map)};
                HashMap spanAttributes = new HashMap<>(1);
                Map.Entry entry = entries[0];
                Object key = entry.getKey();
                if (spanAttributes.put(key, entry.getValue()) == null) {
                    LogUploader.sendLog(12, "payServer", Collections.unmodifiableMap(spanAttributes));
                } else {
                    throw new IllegalArgumentException("duplicate key: " + key);
                }
                return unitObject;
            }
        }
    }
}
