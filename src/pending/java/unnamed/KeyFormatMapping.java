/*
 * Maps each OutputPrefixKind ordinal to a fixed case number, from RAW as 1 to TINK as 4, so a
 * switch stays correct if the enum order changes. A constant missing at run time is skipped
 * through NoSuchFieldError, and its slot stays 0.
 */
package unnamed;

public abstract class KeyFormatMapping {

    public static final int[] $SwitchMap$unnamed$OutputPrefixKind = new int[OutputPrefixKind.values().length];

    static {
        try {
            $SwitchMap$unnamed$OutputPrefixKind[OutputPrefixKind.RAW.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$OutputPrefixKind[OutputPrefixKind.LEGACY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$OutputPrefixKind[OutputPrefixKind.CRUNCHY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$OutputPrefixKind[OutputPrefixKind.TINK.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
