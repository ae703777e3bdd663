/*
 * Enumerates VIP plan types, each pairing a string value with a numeric level that runs from 0 to
 * 5 in declaration order. getEntries returns the entries list built once from values().
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VipType {
    Plus("plus", 0),
    Education("edu", 1),
    KidsPremium("kidsPremium", 2),
    Premium("premium", 3),
    Family("family", 4),
    PlatinumFamily("platinumFamily", 5);

    public static final VipTypeCompanion Companion = new VipTypeCompanion();
    /**
     * Stands for any plan type; it is not the value of any constant.
     */
    public static final String VIP_TYPE_ANY = "any";
    private final int level;
    private final String value;
    private static final EnumEntries<VipType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private VipType(String value, int level) {
        this.value = value;
        this.level = level;
    }

    public static EnumEntries<VipType> getEntries() {
        return $ENTRIES;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getValue() {
        return this.value;
    }
}
