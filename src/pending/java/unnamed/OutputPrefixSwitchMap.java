/*
 * Maps KeyOutputPrefix ordinals to case numbers 1 to 4 for switch statements over that enum; any
 * constant not listed stays 0.
 */
package unnamed;

public abstract class OutputPrefixSwitchMap {
    public static final int[] $SwitchMap$unnamed$KeyOutputPrefix = new int[KeyOutputPrefix.values().length];

    static {
        // Each entry is guarded by NoSuchFieldError, so a missing constant leaves only its own
        // slot at 0 instead of failing class initialisation.
        try {
            $SwitchMap$unnamed$KeyOutputPrefix[KeyOutputPrefix.TINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$KeyOutputPrefix[KeyOutputPrefix.CRUNCHY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$KeyOutputPrefix[KeyOutputPrefix.LEGACY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$KeyOutputPrefix[KeyOutputPrefix.RAW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
