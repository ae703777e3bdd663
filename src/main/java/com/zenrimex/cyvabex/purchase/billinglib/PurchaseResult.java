/*
 * Bundles the billing result and purchases from one purchase update into the single value
 * launchBillingFlow emits; the list is passed through as given and may be null.
 */
package com.zenrimex.cyvabex.purchase.billinglib;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseResult {
    public BillingResult billingResult;
    public List<Purchase> purchaseList;

    public PurchaseResult(BillingResult billingResult, List<Purchase> purchaseList) {
        this.billingResult = billingResult;
        this.purchaseList = purchaseList;
    }

    public BillingResult getBillingResult() {
        return billingResult;
    }

    public List<Purchase> getPurchaseList() {
        return purchaseList;
    }
}
