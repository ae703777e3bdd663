/*
 * Carries the billing result and purchase token from one consume callback, so both reach the
 * consumeAsync subscriber as a single item.
 */
package com.zenrimex.cyvabex.purchase.billinglib;

import com.android.billingclient.api.BillingResult;

public class ConsumeResult {
    public BillingResult billingResult;
    public String purchaseToken;

    public ConsumeResult(BillingResult billingResult, String purchaseToken) {
        this.billingResult = billingResult;
        this.purchaseToken = purchaseToken;
    }

    public BillingResult getBillingResult() {
        return billingResult;
    }
}
