/*
 * Immutable record of one purchase: the constructor sets every field once, the getters return them
 * unchanged, and toString renders them for logging.
 */
package org.cyvabex.inapppurchase;

public final class IAPPurchaseInfo {
    private final String accountId;
    private final boolean acknowledged;
    private final boolean autoRenewing;
    private final String orderId;
    private final String productId;
    private final IAPProductType productType;
    private final IAPPurchaseState purchaseState;
    /**
     * Stored as a raw long; no unit conversion happens in this class.
     */
    private final long purchaseTime;
    private final String purchaseToken;

    /**
     * Parameters come in a different order from the field declarations, with productType first and
     * accountId last, so positional callers must follow this signature.
     */
    public IAPPurchaseInfo(IAPProductType productType, String productId, String orderId, String purchaseToken, long purchaseTime, IAPPurchaseState purchaseState, boolean autoRenewing, boolean acknowledged, String accountId) {
        this.productType = productType;
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
        this.autoRenewing = autoRenewing;
        this.acknowledged = acknowledged;
        this.accountId = accountId;
    }

    public final String getAccountId() {
        return this.accountId;
    }

    public final boolean getAcknowledged() {
        return this.acknowledged;
    }

    public final boolean getAutoRenewing() {
        return this.autoRenewing;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final IAPProductType getProductType() {
        return this.productType;
    }

    public final IAPPurchaseState getPurchaseState() {
        return this.purchaseState;
    }

    public final long getPurchaseTime() {
        return this.purchaseTime;
    }

    public final String getPurchaseToken() {
        return this.purchaseToken;
    }

    @Override
    public String toString() {
        // Includes purchaseToken verbatim, leaves out purchaseState, and wraps the string fields
        // in single quotes except accountId, so a null productId prints as 'null' but a null
        // accountId as bare null.
        return "IAPPurchaseInfo(productType=" + this.productType + ", productId='" + this.productId + "', orderId='" + this.orderId + "', purchaseToken='" + this.purchaseToken + "', purchaseTime=" + this.purchaseTime + ", autoRenewing=" + this.autoRenewing + ", acknowledged=" + this.acknowledged + ", accountId=" + this.accountId + ")";
    }
}
