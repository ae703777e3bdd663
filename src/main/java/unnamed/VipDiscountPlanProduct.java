/*
 * Immutable value for one discounted VIP plan offer: product id, offer and original prices as
 * strings, a save percentage and button text. equals, hashCode and toString all cover the same
 * five fields, so instances with equal fields behave as the same key in hash-based collections.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class VipDiscountPlanProduct {
    public final String productId;
    public final String offerPrice;
    public final String originalPrice;
    public final int savePercent;
    public final String btnText;

    public VipDiscountPlanProduct(String productId, int savePercent, String offerPrice, String originalPrice, String btnText) {
        // Each getClass call throws NullPointerException for a null argument, so all four string
        // fields are non-null afterwards. hashCode relies on this, since it calls hashCode on
        // every string without a null check.
        productId.getClass();
        offerPrice.getClass();
        originalPrice.getClass();
        btnText.getClass();
        this.productId = productId;
        this.offerPrice = offerPrice;
        this.originalPrice = originalPrice;
        this.savePercent = savePercent;
        this.btnText = btnText;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof VipDiscountPlanProduct) {
            VipDiscountPlanProduct vipDiscountPlanProduct = (VipDiscountPlanProduct) obj;
            return Intrinsics.areEqual(this.productId, vipDiscountPlanProduct.productId) && Intrinsics.areEqual(this.offerPrice, vipDiscountPlanProduct.offerPrice) && Intrinsics.areEqual(this.originalPrice, vipDiscountPlanProduct.originalPrice) && this.savePercent == vipDiscountPlanProduct.savePercent && Intrinsics.areEqual(this.btnText, vipDiscountPlanProduct.btnText);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 fold over the fields in order. The int savePercent is
        // added as it is, so a value of 20 adds 20 before the next multiplication.
        return ((((((this.productId.hashCode() * 31) + this.offerPrice.hashCode()) * 31) + this.originalPrice.hashCode()) * 31 + this.savePercent) * 31) + this.btnText.hashCode();
    }

    @Override
    public final String toString() {
        return "JTVipDiscountPlanProduct(productId=" + this.productId + ", offerPrice=" + this.offerPrice + ", originalPrice=" + this.originalPrice + ", savePercent=" + this.savePercent + ", btnText=" + this.btnText + ')';
    }
}
