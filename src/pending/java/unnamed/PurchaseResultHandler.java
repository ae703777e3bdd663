/*
 * Maps one argument to a result, with the branch fixed at construction by actionId. invoke casts
 * its argument to the type its case expects, so a value of the wrong type throws
 * ClassCastException. Case 3 launches a coroutine and case 4 writes a log line, and both return
 * Unit.
 */
package unnamed;

import com.zenrimex.cyvabex.http.model.PurchaseResponse;

import kotlin.jvm.functions.Function1;

import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import io.reactivex.disposables.Disposable;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

/**
 * actionId picks the behaviour. Cases 0-2 and default only null-check the Boolean and return
 * purchaseInfo.
 */
public final class PurchaseResultHandler implements Function1 {
    public final int actionId;
    public final IAPPurchaseInfo purchaseInfo;

    public PurchaseResultHandler(int type, IAPPurchaseInfo purchaseInfo) {
        this.actionId = type;
        this.purchaseInfo = purchaseInfo;
    }

    @Override
    public final Object invoke(Object value) {
        // Unit and purchaseInfo are read once up front, and each case returns one of these two
        // values.
        int actionId = this.actionId;
        Unit unit = Unit.INSTANCE;
        IAPPurchaseInfo purchaseInfo = this.purchaseInfo;
        switch (actionId) {
            case 0: {
                Boolean isVisible = (Boolean) value;
                // Reading this static field into a local can trigger initialization of
                // VipDiscountPlanFragment the first time it runs.
                CustomBackgroundStore factory = VipDiscountPlanFragment.FACTORY;
                // A null Boolean throws here even though the value is otherwise unused.
                isVisible.getClass();
                return purchaseInfo;
            }
            case 1: {
                Boolean isVisible = (Boolean) value;
                // Same as case 0, with a static field of VipDiscountPlanBFragment.
                MultiRoleHelper dismissHandler = VipDiscountPlanBFragment.dismissHandler;
                isVisible.getClass();
                return purchaseInfo;
            }
            case 2: {
                Boolean isVisible = (Boolean) value;
                AppFactories viewBindingFactory = VipDiscountPurchaseFragment.viewBindingFactory;
                isVisible.getClass();
                return purchaseInfo;
            }
            case 3: {
                // A value that is not a PurchaseResponse throws here, before any coroutine starts.
                PurchaseResponse response = (PurchaseResponse) value;
                // Runs the follow-up in app scope, so the work outlives the caller.
                BuildersKt.launch(ApplicationScopes.getAppScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask2(purchaseInfo, null, 5));
                return unit;
            }
            case 4: {
                // The cast rejects anything but a Disposable before the log call runs.
                Disposable disposable = (Disposable) value;
                // Log priority 3 with tag "JTVip" records a restore for this product.
                ErrorFactory2.log(3, "restore:", purchaseInfo.getProductId(), "JTVip");
                return unit;
            }
            // Any actionId other than 0 to 4, negatives included, takes this branch.
            default: {
                Boolean isVisible = (Boolean) value;
                ToastStyle propertyCompanion = VipPurchaseSupportFragment.propertyCompanion;
                isVisible.getClass();
                return purchaseInfo;
            }
        }
    }
}
