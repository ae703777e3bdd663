/*
 * Builds static int tables indexed by enum ordinal, each slot holding a small fixed case number
 * for switch statements to branch on.
 */
package unnamed;

// Ordinal lookup tables for switches over KeyMaterialKind and PrefixKind.
public abstract class KeyTypeSwitchMap {
    /**
     * SYMMETRIC maps to 1 and ASYMMETRIC_PRIVATE to 2; any other constant keeps the array default
     * 0 and so falls to a switch's default branch.
     */
    public static final int[] $SwitchMap$unnamed$KeyMaterialKind = new int[KeyMaterialKind.values().length];
    public static final int[] $SwitchMap$unnamed$PrefixKind;

    static {
        // A constant missing from the enum at run time raises NoSuchFieldError here, which is
        // swallowed, so only that slot stays 0 and class initialization still succeeds.
        try {
            $SwitchMap$unnamed$KeyMaterialKind[KeyMaterialKind.SYMMETRIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$KeyMaterialKind[KeyMaterialKind.ASYMMETRIC_PRIVATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Same scheme for the second enum: TINK 1, LEGACY 2, RAW 3, CRUNCHY 4.
        $SwitchMap$unnamed$PrefixKind = new int[PrefixKind.values().length];
        try {
            $SwitchMap$unnamed$PrefixKind[PrefixKind.TINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$PrefixKind[PrefixKind.LEGACY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$PrefixKind[PrefixKind.RAW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$PrefixKind[PrefixKind.CRUNCHY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
