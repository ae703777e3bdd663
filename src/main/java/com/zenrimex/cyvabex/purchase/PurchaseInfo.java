/*
 * Mutable record of one purchase. It serves both as the request passed to purchase() and as the
 * result of purchasing and of purchase queries. Setters return this for chaining, and all fields
 * are also public. purchaseTime and autoRenewing have setters but no getters, so readers must use
 * those fields directly.
 */
package com.zenrimex.cyvabex.purchase;

import androidx.annotation.NonNull;

public class PurchaseInfo {

    public String sku;
    public String orderId;
    public String purchaseToken;
    public long purchaseTime;
    public boolean autoRenewing;
    public boolean isAcknowledged;
    public boolean isSubscription;

    /**
     * Returns null until setSku is called; the suppression silences the IDE nullness inspection on
     * this getter.
     */
    @SuppressWarnings("ConstantConditions")
    public String getSku() {
        return sku;
    }

    public PurchaseInfo setSku(@NonNull String sku) {
        this.sku = sku;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public PurchaseInfo setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public PurchaseInfo setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    public PurchaseInfo setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
        return this;
    }

    public PurchaseInfo setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
        return this;
    }

    public boolean isAcknowledged() {
        return isAcknowledged;
    }

    /**
     * Writes the isAcknowledged field. The parameter name differs from the field, so no this.
     * prefix is needed.
     */
    public PurchaseInfo setAcknowledged(boolean acknowledged) {
        isAcknowledged = acknowledged;
        return this;
    }

    public boolean isSubscription() {
        return isSubscription;
    }

    public PurchaseInfo setSubscription(boolean subscription) {
        isSubscription = subscription;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return "PurchaseInfo{" +
                "sku='" + sku + '\'' +
                ", orderId='" + orderId + '\'' +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", autoRenewing=" + autoRenewing +
                ", isAcknowledged=" + isAcknowledged +
                ", isSubscription=" + isSubscription +
                '}';
    }
}
