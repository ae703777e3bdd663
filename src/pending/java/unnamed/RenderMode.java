/*
 * Three rendering modes: automatic, CPU and GPU.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum RenderMode {
    AUTO,
    CPU,
    GPU;

    /**
     * Built once from values() and returned by getEntries, so each call gets the same list.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
