/*
 * An immutable record of a purchasable product: a type, a months string, an IAPProductType, a
 * subscription flag, and two price ids, one for testing and one for production. Every reference is
 * checked non-null at construction. priceId returns whichever id the caller's flag selects.
 */
package com.zenrimex.cyvabex.vip.model;

import static java.util.Objects.requireNonNull;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import org.cyvabex.inapppurchase.IAPProductType;

@Keep
public final class JTVipStripePurchaseProduct {

    private final String type;
    /**
     * Held as a String rather than a number, so callers must parse it for any arithmetic.
     */
    private final String months;
    private final IAPProductType productType;
    private final boolean isSubscription;
    private final String testPriceId;
    private final String productionPriceId;

    public JTVipStripePurchaseProduct(@NonNull String type,
                                      @NonNull String months,
                                      @NonNull IAPProductType productType,
                                      boolean isSubscription,
                                      @NonNull String testPriceId,
                                      @NonNull String productionPriceId) {
        this.type = requireNonNull(type);
        this.months = requireNonNull(months);
        this.productType = requireNonNull(productType);
        this.isSubscription = isSubscription;
        this.testPriceId = requireNonNull(testPriceId);
        this.productionPriceId = requireNonNull(productionPriceId);
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    public String getMonths() {
        return months;
    }

    @NonNull
    public IAPProductType getProductType() {
        return productType;
    }

    public boolean isSubscription() {
        return isSubscription;
    }

    @NonNull
    public String getTestPriceId() {
        return testPriceId;
    }

    @NonNull
    public String getProductionPriceId() {
        return productionPriceId;
    }

    /**
     * Both ids are non-null from construction, so the result is never null whichever branch is
     * taken.
     */
    @NonNull
    public String priceId(boolean forTesting) {
        return forTesting ? testPriceId : productionPriceId;
    }
}
