/*
 * Lists the two product types, Subs and Inapp; entries is built once from values().
 */
package org.cyvabex.inapppurchase;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IAPProductType {
    Subs,
    Inapp;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
