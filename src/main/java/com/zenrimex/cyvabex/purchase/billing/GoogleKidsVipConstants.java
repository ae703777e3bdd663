/*
 * Lists kids VIP product ids: subscription ids and one-time in-app ids, each with a regular and a
 * discount array, plus a combined list.
 */
package com.zenrimex.cyvabex.purchase.billing;

public interface GoogleKidsVipConstants {

    /**
     * Covers every id in KIDS_VIP_SUBS_SKUS and KIDS_VIP_SUBS_SKUS_DISCOUNT plus further
     * days-suffixed variants, but none of the in-app ids.
     */
    String[] KIDS_VIP_SKUS_ALL = new String[] {
            "com.cyvabex.kids.year.days3.android",
            "com.cyvabex.kids.months6.days3.android",
            "com.cyvabex.kids.month.days3.android",
            "com.cyvabex.kids.year.days90.android",
            "com.cyvabex.kids.months6.days90.android",
            "com.cyvabex.kids.month.days90.android",
            "com.cyvabex.kids.year.days0.android",
            "com.cyvabex.kids.months6.days0.android",
            "com.cyvabex.kids.month.days0.android",
            "com.cyvabex.kids.year.android.discount",
            "com.cyvabex.kids.months6.android.discount",
            "com.cyvabex.kids.month.android.discount",
            "com.cyvabex.kids.year.android.price1",
            "com.cyvabex.kids.month.6.99.android",
    };

    /**
     * Year, half-year, month order, the same order KIDS_VIP_SUBS_SKUS_DISCOUNT uses; a lifetime
     * entry appears only in the in-app arrays.
     */
    String[] KIDS_VIP_SUBS_SKUS = new String[] {
            // 年
            "com.cyvabex.kids.year.android.price1",
            // 半年
            "com.cyvabex.kids.months6.days3.android",
            // 月(限定价格6.99)
            "com.cyvabex.kids.month.6.99.android"
    };

    /**
     * Year, half-year, month, lifetime order; none of these ids appear in KIDS_VIP_SKUS_ALL.
     */
    String[] KIDS_VIP_INAPP_SKUS = new String[] {
            // 年
            "com.cyvabex.kids.year.iap.android.price1",
            // 半年
            "com.cyvabex.kids.months6.iap.android",
            // 月 13.99
            "com.cyvabex.kids.month.iap.13.99.android",
            // 终身
            "com.cyvabex.kids.lifetime.iap.android"
    };

    String[] KIDS_VIP_SUBS_SKUS_DISCOUNT = new String[] {
            // 年
            "com.cyvabex.kids.year.android.discount",
            // 半年
            "com.cyvabex.kids.months6.android.discount",
            // 月
            "com.cyvabex.kids.month.android.discount",
    };

    /**
     * Four slots in the same order as KIDS_VIP_INAPP_SKUS; only the lifetime slot holds an id.
     */
    String[] KIDS_VIP_INAPP_SKUS_DISCOUNT = new String[] {
            // 年
            "",
            // 半年
            "",
            // 月
            "",
            // 终身
            "com.cyvabex.kids.lifetime.iap.android.discount"
    };
}
