/*
 * Holds the monthly parent-call subscription id, alone in one array and in the third of three
 * slots in the other.
 */
package com.zenrimex.cyvabex.purchase.billing;

public interface GooglePlayParentOutCallConstants {

    String[] PARENT_OUT_CALL_SKUS_ALL = new String[] {
            // 月
            "com.cyvabex.kids.parentcall.month.android",
    };

    String[] PARENT_OUT_CALL_SUBS_SKUS = new String[] {
            "",
            "",
            "com.cyvabex.kids.parentcall.month.android",
    };
}
