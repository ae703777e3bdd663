/*
 * Gives the Realm field types INTEGER, FLOAT, DOUBLE, DECIMAL128 and MIXED the case numbers 1 to 5
 * for a switch over RealmFieldType.
 */
package unnamed;

import io.realm.RealmFieldType;

public abstract class RealmFieldTypeSwitchMap {
    /**
     * Indexed by ordinal and sized to the library enum. Any other RealmFieldType constant reads 0,
     * and a listed constant absent from the Realm library at run time is skipped by its catch.
     */
    public static final int[] $SwitchMap$io$realm$RealmFieldType = new int[RealmFieldType.values().length];

    static {
        try {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.INTEGER.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.DOUBLE.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.DECIMAL128.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.MIXED.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
    }
}
