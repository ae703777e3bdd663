/*
 * Maps LayoutOrientation ordinals to case numbers 1 and 2 for switch statements. Each entry is
 * guarded, so a missing constant leaves its slot at 0.
 */
package unnamed;

public abstract class OrientationSwitchMap {
    public static final int[] $SwitchMap$unnamed$LayoutOrientation;

    static {
        int[] orientations = new int[LayoutOrientation.values().length];
        try {
            orientations[LayoutOrientation.Horizontal.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            orientations[LayoutOrientation.Vertical.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LayoutOrientation = orientations;
    }
}
