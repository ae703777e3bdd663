/*
 * Two-argument callback that hands a map to a VipPurchaseSupportFragment. It casts the first
 * argument to IAPResult and the second to a Map; when the map is non-null, it is passed to
 * applyProductInfo with true for kind 0 and false for any other kind. A null map does nothing, and
 * Unit is returned in every case.
 */
package unnamed;

import java.util.Map;

import org.cyvabex.inapppurchase.IAPResult;
import kotlin.Unit;

public final class PurchaseResultCallback implements Combiner {
    public final int kind;
    public final VipPurchaseSupportFragment fragment;

    public PurchaseResultCallback(VipPurchaseSupportFragment vipPurchaseSupportFragment, int i) {
        this.kind = i;
        this.fragment = vipPurchaseSupportFragment;
    }

    @Override // unnamed.Combiner
    public final Object invoke(Object obj, Object obj2) {
        Unit unitObject = Unit.INSTANCE;
        int i = this.kind;
        VipPurchaseSupportFragment vipPurchaseSupportFragment = this.fragment;
        IAPResult result = (IAPResult) obj;
        Map map = (Map) obj2;
        switch (i) {
            case 0:
                ToastStyle toastStyle = VipPurchaseSupportFragment.propertyCompanion;
                if (map != null) {
                    vipPurchaseSupportFragment.applyProductInfo(map, true);
                    break;
                }
                break;
            default:
                ToastStyle toastStyle2 = VipPurchaseSupportFragment.propertyCompanion;
                if (map != null) {
                    vipPurchaseSupportFragment.applyProductInfo(map, false);
                    break;
                }
                break;
        }
        return unitObject;
    }
}
