/*
 * Lists the supported store platforms; entries exposes them as Kotlin EnumEntries built once from
 * values().
 */
package org.cyvabex.inapppurchase;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IAPPlatform {
    GooglePlay,
    Amazon;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
