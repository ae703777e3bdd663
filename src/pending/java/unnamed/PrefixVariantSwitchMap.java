/*
 * Maps each PrefixVariant ordinal to a switch index, TINK to 1 and RAW to 2, with all others left
 * at 0. A constant missing at runtime is skipped.
 */
package unnamed;

public abstract class PrefixVariantSwitchMap {
    public static final int[] $SwitchMap$unnamed$PrefixVariant = new int[PrefixVariant.values().length];

    static {
        try {
            $SwitchMap$unnamed$PrefixVariant[PrefixVariant.TINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$PrefixVariant[PrefixVariant.RAW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
