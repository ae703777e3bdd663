/*
 * Holds the three Plus VIP subscription ids in annual, six-month, monthly order.
 */
package com.zenrimex.cyvabex.purchase.billing;

public interface GooglePlusConstants {
    String[] PLUS_SKUS = new String [] {
            "com.cyvabex.android.vip.annually.588",
            "com.cyvabex.android.vip.6months.414",
            "com.cyvabex.android.vip.monthly",
    };
}
