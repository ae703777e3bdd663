package org.cyvabex.inapppurchase;

import unnamed.EnumEntries;
import unnamed.EnumEntriesFactory;

/**
 * Subscription or one-time product. Entries keep declaration order.
 */
public enum IAPProductType {
    Subs,
    Inapp;

    private static final EnumEntries entries = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
