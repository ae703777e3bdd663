/*
 * Maps the ordinal of each pg8 constant to a fixed switch label from 1 to 4. Each assignment sits
 * in its own try, so a constant absent at runtime leaves its slot 0 instead of failing class
 * initialization.
 */
package unnamed;

public abstract class OutputPrefixTypeMap {
    public static final int[] $SwitchMap$unnamed$pg8 = new int[pg8.values().length];

    static {
        try {
            $SwitchMap$unnamed$pg8[pg8.TINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pg8[pg8.CRUNCHY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pg8[pg8.LEGACY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pg8[pg8.RAW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
