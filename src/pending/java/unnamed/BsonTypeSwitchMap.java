/*
 * Builds a lookup table that turns each FieldValueType constant's ordinal into a case number from
 * 1 to 15, so that a switch over the enum can run as a switch on these ints. The table is filled
 * once during class initialisation and read through the public array.
 */
package unnamed;

public abstract class BsonTypeSwitchMap {
    /**
     * Sized from values() so every ordinal is a valid index. A constant given no case here, or
     * whose entry is skipped, reads 0, which matches no numbered case.
     */
    public static final int[] $SwitchMap$unnamed$FieldValueType = new int[FieldValueType.values().length];

    static {
        // Each assignment sits in its own try block. If the named constant is absent from the enum
        // at run time, the NoSuchFieldError is swallowed and only that entry stays 0, instead of
        // the class failing to initialise.
        try {
            $SwitchMap$unnamed$FieldValueType[FieldValueType.LONG.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$FieldValueType[FieldValueType.BYTE.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$FieldValueType[FieldValueType.SHORT.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$FieldValueType[FieldValueType.INTEGER.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$FieldValueType[FieldValueType.FLOAT.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$FieldValueType[FieldValueType.DOUBLE.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$FieldValueType[FieldValueType.STRING.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$FieldValueType[FieldValueType.BOOLEAN.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$FieldValueType[FieldValueType.DATE.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$FieldValueType[FieldValueType.DECIMAL128.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$FieldValueType[FieldValueType.BINARY.ordinal()] = 11;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$FieldValueType[FieldValueType.OBJECT_ID.ordinal()] = 12;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$FieldValueType[FieldValueType.UUID.ordinal()] = 13;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$FieldValueType[FieldValueType.MIXED.ordinal()] = 14;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$FieldValueType[FieldValueType.OBJECT.ordinal()] = 15;
        } catch (NoSuchFieldError unused) {
        }
    }
}
