/*
 * Lists the two purchase states, Purchased and Pending, with entries built once from values().
 */
package org.cyvabex.inapppurchase;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IAPPurchaseState {
    Purchased,
    Pending;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
