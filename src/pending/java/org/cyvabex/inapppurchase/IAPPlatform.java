package org.cyvabex.inapppurchase;

import unnamed.EnumEntries;
import unnamed.EnumEntriesFactory;

/**
 * Store that handles the purchases. Entries keep declaration order.
 */
public enum IAPPlatform {
    GooglePlay,
    Amazon;

    private static final EnumEntries entries = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
