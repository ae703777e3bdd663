/*
 * Holds the Google Play product ids for family plans as constant string arrays: every id, the
 * regular-price ids and the discounted ids.
 */
package com.zenrimex.cyvabex.purchase.billing;

public interface GoogleFamilyConstants {
    /**
     * Both price tiers plus a weekly id that appears in neither FAMILY_SKUS nor
     * FAMILY_SKUS_DISCOUNT.
     */
    String[] FAMILY_SKUS_ALL = new String [] {
            // 原价
            "com.cyvabex.family.annually.android.googleplay",
            "com.cyvabex.family.6months.android.googleplay",
            "com.cyvabex.family.monthly.android.googleplay",
            "com.cyvabex.family.weekly.android.googleplay",
            // 促销价
            "com.cyvabex.family.annually.android.googleplay.discount",
            "com.cyvabex.family.6months.android.googleplay.discount",
            "com.cyvabex.family.monthly.android.googleplay.discount",
    };

    String[] FAMILY_SKUS = new String[] {
            "com.cyvabex.family.annually.android.googleplay",
            "com.cyvabex.family.6months.android.googleplay",
            "com.cyvabex.family.monthly.android.googleplay",
    };

    /**
     * Same annual, six-month, monthly order as FAMILY_SKUS, so one index gives the same term in
     * both arrays.
     */
    String[] FAMILY_SKUS_DISCOUNT = new String[] {
            "com.cyvabex.family.annually.android.googleplay.discount",
            "com.cyvabex.family.6months.android.googleplay.discount",
            "com.cyvabex.family.monthly.android.googleplay.discount",
    };
}
