/*
 * Gives each listed CollectionType and RealmFieldType constant a small fixed case number. A switch
 * can then read table[value.ordinal()] and branch on 1, 2, 3 and so on rather than on the enum.
 * The numbers follow the order of the assignments below, not the constants' ordinals. Each array
 * has one slot per constant of its enum, and any slot left unassigned stays 0, which no number
 * given here uses.
 */
package unnamed;

import io.realm.RealmFieldType;

/**
 * Ordinal lookup tables for switches over {@link CollectionType} and {@link RealmFieldType}.
 */
public abstract class CollectionTypeSwitchMap
{

    /**
     * Sizing the array from values() keeps every CollectionType ordinal inside it.
     */
    public static final int[] $SwitchMap$unnamed$CollectionType = new int[CollectionType.values ().length];
    /**
     * Assigned in the static block after the CollectionType table is filled, with its size taken
     * from RealmFieldType.values().
     */
    public static final int[] $SwitchMap$io$realm$RealmFieldType;

    /**
     * Runs once, when the class is first initialized. A failed entry is swallowed, so
     * initialization does not fail over a missing constant.
     */
    static
    {
        // Each assignment has its own try. If a named constant does not exist in the enum loaded
        // at run time, only that entry is lost: its slot stays 0 and the remaining entries are
        // still filled.
        try
        {
            // For example, whatever SET's ordinal is, the slot at that ordinal holds 1, so a case
            // 1 handles sets; DICTIONARY reads 2 and LIST reads 3.
            $SwitchMap$unnamed$CollectionType[CollectionType.SET.ordinal ()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$unnamed$CollectionType[CollectionType.DICTIONARY.ordinal ()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$unnamed$CollectionType[CollectionType.LIST.ordinal ()] = 3;
        }
        catch (NoSuchFieldError e) {}
        // This table is filled the same way: each RealmFieldType constant named below gets the
        // next number, from 1 up to 49.
        $SwitchMap$io$realm$RealmFieldType = new int[RealmFieldType.values ().length];
        try
        {
            // Numbers 1 to 11 cover the single-value types, from BOOLEAN through UUID.
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.BOOLEAN.ordinal ()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.INTEGER.ordinal ()] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.FLOAT.ordinal ()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.DOUBLE.ordinal ()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.STRING.ordinal ()] = 5;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.BINARY.ordinal ()] = 6;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.DATE.ordinal ()] = 7;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.DECIMAL128.ordinal ()] = 8;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.OBJECT_ID.ordinal ()] = 9;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.MIXED.ordinal ()] = 10;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.UUID.ordinal ()] = 11;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // OBJECT is 12 and LIST is 13. This LIST is the RealmFieldType constant and is
            // separate from CollectionType.LIST, which is 3 in the other table.
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.OBJECT.ordinal ()] = 12;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.LIST.ordinal ()] = 13;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // The string-keyed map types take 14 to 25, from STRING_TO_INTEGER_MAP to
            // STRING_TO_LINK_MAP.
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.STRING_TO_INTEGER_MAP.ordinal ()] = 14;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.STRING_TO_BOOLEAN_MAP.ordinal ()] = 15;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.STRING_TO_STRING_MAP.ordinal ()] = 16;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.STRING_TO_BINARY_MAP.ordinal ()] = 17;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.STRING_TO_DATE_MAP.ordinal ()] = 18;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.STRING_TO_FLOAT_MAP.ordinal ()] = 19;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.STRING_TO_DOUBLE_MAP.ordinal ()] = 20;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.STRING_TO_DECIMAL128_MAP.ordinal ()] = 21;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.STRING_TO_OBJECT_ID_MAP.ordinal ()] = 22;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.STRING_TO_UUID_MAP.ordinal ()] = 23;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.STRING_TO_MIXED_MAP.ordinal ()] = 24;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.STRING_TO_LINK_MAP.ordinal ()] = 25;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // The set types take 26 to 37, from INTEGER_SET to MIXED_SET.
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.INTEGER_SET.ordinal ()] = 26;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.BOOLEAN_SET.ordinal ()] = 27;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.STRING_SET.ordinal ()] = 28;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.BINARY_SET.ordinal ()] = 29;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.DATE_SET.ordinal ()] = 30;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.FLOAT_SET.ordinal ()] = 31;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.DOUBLE_SET.ordinal ()] = 32;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.DECIMAL128_SET.ordinal ()] = 33;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.OBJECT_ID_SET.ordinal ()] = 34;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.UUID_SET.ordinal ()] = 35;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.LINK_SET.ordinal ()] = 36;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.MIXED_SET.ordinal ()] = 37;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // LINKING_OBJECTS is 38, between the set group and the list group.
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.LINKING_OBJECTS.ordinal ()] = 38;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // The list types take 39 to 49, from INTEGER_LIST to MIXED_LIST, and 49 is the largest
            // number in either table.
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.INTEGER_LIST.ordinal ()] = 39;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.BOOLEAN_LIST.ordinal ()] = 40;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.STRING_LIST.ordinal ()] = 41;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.BINARY_LIST.ordinal ()] = 42;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.DATE_LIST.ordinal ()] = 43;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.FLOAT_LIST.ordinal ()] = 44;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.DOUBLE_LIST.ordinal ()] = 45;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.DECIMAL128_LIST.ordinal ()] = 46;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.OBJECT_ID_LIST.ordinal ()] = 47;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.UUID_LIST.ordinal ()] = 48;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            // After this last entry, a type not listed above, or one whose assignment failed,
            // reads 0 and matches none of these numbers.
            $SwitchMap$io$realm$RealmFieldType[RealmFieldType.MIXED_LIST.ordinal ()] = 49;
        }
        catch (NoSuchFieldError e) {}
    }

}
