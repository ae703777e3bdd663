package unnamed;

import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;

import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import org.cyvabex.inapppurchase.IAPResult;
import org.cyvabex.inapppurchase.IAPResultCode;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import kotlin.jvm.functions.Function1;

/**
 * The store purchase of one product, run when its Single is subscribed (PurchaseUtils.newPurchaseRequest,
 * ProductPurchaseAction.startPurchase): the manager, the screen that hosts the store's page, the
 * product, whether a failure may fall back, the purchase trace, and the fallback asked about a failure.
 * Body lost; written from its sites: the store's purchase call is in no source (IAPManager has none),
 * so the store answers FeatureNotSupport; the failure is offered to the fallback when allowed, and the
 * purchase ends with it (nothing is bought).
 */
public final class PurchaseTask implements Callable<SingleSource<IAPPurchaseInfo>> {

    public final IAPManager iapManager;
    public final Object host;
    public final JTIAPProductInfo productInfo;
    public final boolean fallbackAllowed;
    public final JTVipPurchaseTrace trace;
    public final Function1 onFailure;

    public PurchaseTask(IAPManager iapManager, Object host, JTIAPProductInfo productInfo, boolean fallbackAllowed,
            JTVipPurchaseTrace trace, Function1 onFailure) {
        this.iapManager = iapManager;
        this.host = host;
        this.productInfo = productInfo;
        this.fallbackAllowed = fallbackAllowed;
        this.trace = trace;
        this.onFailure = onFailure;
    }

    /**
     * Always ends in an error, so no subscriber ever receives a purchase from here.
     */
    @Override
    public SingleSource<IAPPurchaseInfo> call() {
        // Built anew on each call, so each subscription gets its own error object.
        PurchaseResultInfo failure = PurchaseUtils.newResult(
                new IAPResult(IAPResultCode.FeatureNotSupport, null, "store purchase unavailable"), null, null, 3);
        // The fallback is asked only when allowed and present. Its answer counts only if it is a
        // CompletableSource; any other answer is ignored.
        Object fallback = fallbackAllowed && onFailure != null ? onFailure.invoke(failure) : null;
        if (fallback instanceof io.reactivex.CompletableSource) {
            // The fallback runs to completion and the failure is still emitted after it. If the
            // fallback errors, that error is emitted instead of the failure.
            return io.reactivex.Completable.wrap((io.reactivex.CompletableSource) fallback).andThen(Single.<IAPPurchaseInfo>error(failure));
        }
        return Single.error(failure);
    }
}
