/*
 * Bridges in-app purchase callbacks, each a result plus a payload, into a waiting continuation,
 * with kind choosing how. Kinds 0 and 1 pass the purchase map on without looking at the result
 * code, and kinds 2 and 3 pass the result and payload on as a Pair. Kind 4 turns a failed purchase
 * query into a failure value and, on success, records purchased but unacknowledged purchases
 * before resuming with TRUE. Any other kind does the same error mapping for a user id query and
 * stores the id.
 */
package unnamed;

import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import org.cyvabex.inapppurchase.IAPPurchaseState;
import org.cyvabex.inapppurchase.IAPResult;
import org.cyvabex.inapppurchase.IAPResultCode;
import kotlin.Pair;
import kotlin.Unit;

public final class PurchaseQueryCallback implements Combiner {
    public final int kind;
    public final CancellableContinuation continuation;

    public PurchaseQueryCallback(CancellableContinuation cancellableContinuation, int i) {
        this.kind = i;
        this.continuation = cancellableContinuation;
    }

    @Override // unnamed.Combiner
    public final Object invoke(Object resultArg, Object payload) {
        IAPResult result;
        switch (this.kind) {
            case 0:
                result = (IAPResult) resultArg;
                Map purchaseMap = (Map) payload;
                // getClass only null-checks the result; a null result throws before the
                // continuation is resumed.
                result.getClass();
                // The map is passed on only while isCompleted reports false, so a call arriving
                // after completion is dropped.
                if (!this.continuation.isCompleted()) {
                    this.continuation.resumeWith(purchaseMap);
                }
                return Unit.INSTANCE;
            case 1:
                result = (IAPResult) resultArg;
                purchaseMap = (Map) payload;
                result.getClass();
                if (!this.continuation.isCompleted()) {
                    this.continuation.resumeWith(purchaseMap);
                }
                return Unit.INSTANCE;
            case 2:
                result = (IAPResult) resultArg;
                Map map = (Map) payload;
                result.getClass();
                if (this.continuation.isActive()) {
                    this.continuation.resumeWith(new Pair(result, map));
                }
                return Unit.INSTANCE;
            case 3:
                result = (IAPResult) resultArg;
                String text = (String) payload;
                result.getClass();
                if (this.continuation.isActive()) {
                    this.continuation.resumeWith(new Pair(result, text));
                }
                return Unit.INSTANCE;
            case 4:
                IAPResult purchaseResult = (IAPResult) resultArg;
                Map purchases = (Map) payload;
                purchaseResult.getClass();
                if (this.continuation.isActive()) {
                    if (purchaseResult.getResultCode() != IAPResultCode.Ok) {
                        // A non-Ok code resumes with a FailedResult2 wrapping an ApiException, and
                        // no purchases are recorded.
                        this.continuation.resumeWith(new FailedResult2(new ApiException("query purchase fail")));
                    } else {
                        // A null map or a null values collection skips recording but still resumes
                        // with TRUE.
                        if (purchases != null) {
                            Collection values = purchases.values();
                            if (values != null) {
                                Iterable iterable = (Iterable) values;
                                Collection unacknowledged = new ArrayList();
                                for (Object item : iterable) {
                                    Object candidate = item;
                                    IAPPurchaseInfo info = (IAPPurchaseInfo) candidate;
                                    // Keeps only unacknowledged purchases in the Purchased state;
                                    // of three purchases, one acknowledged, one in another state
                                    // and one purchased but unacknowledged, only the last is
                                    // recorded.
                                    if (!info.getAcknowledged() && info.getPurchaseState() == IAPPurchaseState.Purchased) {
                                        unacknowledged.add(candidate);
                                    }
                                }
                                for (Object pending : unacknowledged) {
                                    IAPPurchaseInfo pendingInfo = (IAPPurchaseInfo) pending;
                                    VipPurchaseManager vipPurchaseManager = VipPurchaseManager.INSTANCE;
                                    // Each record carries a trace of the signup types, the VIP
                                    // type and the product months, tagged signup; a null
                                    // signupTypes throws before the continuation is resumed.
                                    VipPurchaseManager.addPurchaseRecord(new PendingPurchase(pendingInfo, new JTVipPurchaseTrace(Objects.requireNonNull(VipPurchaseManager.signupTypes), ProductUtils.getVipType(pendingInfo), null, ProductUtils.getProductMonths(pendingInfo), null, 188), "signup", null, 24), false);
                                }
                            }
                        }
                        this.continuation.resumeWith(Boolean.TRUE);
                    }
                }
                return Unit.INSTANCE;
            default:
                IAPResult userIdResult = (IAPResult) resultArg;
                String userId = (String) payload;
                userIdResult.getClass();
                if (this.continuation.isActive()) {
                    if (userIdResult.getResultCode() != IAPResultCode.Ok) {
                        this.continuation.resumeWith(new FailedResult2(new ApiException("query amazon userId fail")));
                    } else {
                        // The user id is stored before resuming, so code that continues after the
                        // resume already sees it.
                        VipPurchaseManager.appUserId = userId;
                        this.continuation.resumeWith(Boolean.TRUE);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
