package org.cyvabex.inapppurchase;

import unnamed.EnumEntries;
import unnamed.EnumEntriesFactory;

/**
 * Purchase state: completed, or still awaiting payment. Entries keep declaration order.
 */
public enum IAPPurchaseState {
    Purchased,
    Pending;

    private static final EnumEntries entries = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
