/*
 * Pairs a product-details query's billing result with the details list it returned, passed through
 * as given, so the list may be null and the result code tells whether the query worked.
 */
package com.zenrimex.cyvabex.purchase.billinglib;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class QuerySkuDetailsResult {
    public BillingResult billingResult;
    public List<SkuDetails> skuDetailsList;

    public QuerySkuDetailsResult(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        this.billingResult = billingResult;
        this.skuDetailsList = skuDetailsList;
    }

    public BillingResult getBillingResult() {
        return billingResult;
    }

    public List<SkuDetails> getSkuDetailsList() {
        return skuDetailsList;
    }
}
