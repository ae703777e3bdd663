/*
 * Reports the VIP type that a purchase page sells, taken from its fragment's purchase trace. It
 * also returns fixed answers for the product type, the error message resource and the purchase
 * button setup. The only state it keeps is the fragment reference, so every answer follows the
 * trace as it stands at the call.
 */
package unnamed;

import android.view.View;
import com.cyvabex.R;

/**
 * The VIP purchase page's UI helper (VipPurchaseSupportFragment, its binding's variable): the VIP type
 * the page sells and what depends on it.
 * Body lost; written from its sites (VipPurchaseSupportFragment.onCreate/onViewCreatedSupport/requestPurchase,
 * VipPurchaseFunction 2/12/20/default, ProductPurchaseAction.handlePurchaseResult).
 */
public final class UiHelper {
    private final VipPurchaseSupportFragment fragment;

    public UiHelper(VipPurchaseSupportFragment fragment) {
        this.fragment = fragment;
    }

    /** The VIP type of the page: the trace's type (the purchase activity's normalized "arg_type"). */
    public final String getVipType() {
        // The type is read again on every call and never stored here, so a later change to the
        // trace's type changes the answer straight away.
        return fragment.getPurchaseTrace().type;
    }

    /** The type the page's products carry (the product config's type is the VIP type, PurchaseUtils.normalizeVipType). */
    public final String getProductType() {
        return getVipType();
    }

    /** The error dialog's message: the purchase failure text the page's other failure branch shows (VipPurchaseFunction 20). */
    public final int getErrorMessageRes() {
        return R.string.fail;
    }

    /** The purchase button's content as its layout draws it (no site shows a per-type look). */
    public final void setupPurchaseButton(View button) {
    }
}
