/*
 * Lists premium product ids as a full list, a regular-price list and a discount list.
 */
package com.zenrimex.cyvabex.purchase.billing;

public interface GooglePremiumConstants {

    /**
     * PREMIUM_SKUS and PREMIUM_SKUS_DISCOUNT together, plus a weekly id found in neither.
     */
    String[] PREMIUM_SKUS_ALL = new String[] {
            // 包含优惠价
            "com.cyvabex.premium.year.4599.android",
            "com.cyvabex.android.premium.6months",
            "com.cyvabex.android.premium.7.99.monthly",
            "com.cyvabex.android.premium.weekly",
            "com.cyvabex.android.premium.annually.discount",
            "com.cyvabex.android.premium.6months.discount",
            "com.cyvabex.android.premium.monthly.discount",
    };

    String[] PREMIUM_SKUS = new String[] {
            // 原价
            "com.cyvabex.premium.year.4599.android",
            "com.cyvabex.android.premium.6months",
            "com.cyvabex.android.premium.7.99.monthly",
    };

    /**
     * Same annual, six-month, monthly order as PREMIUM_SKUS, so one index gives the same term in
     * both.
     */
    String[] PREMIUM_SKUS_DISCOUNT = new String[] {
            // 促销
            "com.cyvabex.android.premium.annually.discount",
            "com.cyvabex.android.premium.6months.discount",
            "com.cyvabex.android.premium.monthly.discount",
    };
}
