/*
 * Lookup tables that turn LayoutPhase and ParentUsage ordinals into case numbers 1 and 2 for
 * switch statements over those enums; any ordinal not listed stays 0.
 */
package unnamed;

public abstract class LayoutStateMaps {
    public static final int[] $SwitchMap$unnamed$LayoutPhase;
    public static final int[] $SwitchMap$unnamed$ParentUsage;

    static {
        int[] iArr = new int[LayoutPhase.values().length];
        // Each store sits in its own try, so a constant that no longer exists leaves only its slot
        // at 0 instead of failing class initialization.
        try {
            iArr[LayoutPhase.Measuring.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[LayoutPhase.LayingOut.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$LayoutPhase = iArr;
        int[] iArr2 = new int[ParentUsage.values().length];
        try {
            iArr2[ParentUsage.InMeasureBlock.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[ParentUsage.InLayoutBlock.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$ParentUsage = iArr2;
    }
}
