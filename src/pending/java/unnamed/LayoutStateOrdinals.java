/*
 * Builds lookup tables that turn an enum constant's ordinal into a fixed case number, 1 to 4 for
 * LayoutState and 1 to 2 for MeasureUsage, so switches keep working if the enums are reordered.
 * Slots for unlisted constants stay 0.
 */
package unnamed;

public abstract class LayoutStateOrdinals {

    public static final int[] $SwitchMap$unnamed$LayoutState;
    public static final int[] $SwitchMap$unnamed$MeasureUsage;

    static {
        // Sized from the enum at runtime; a NoSuchFieldError for a removed constant is caught so
        // the other entries still get filled.
        int[] values = new int[LayoutState.values().length];

        try {
            values[LayoutState.LookaheadMeasuring.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            values[LayoutState.Measuring.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            values[LayoutState.LayingOut.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            values[LayoutState.LookaheadLayingOut.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$unnamed$LayoutState = values;

        int[] usageValues = new int[MeasureUsage.values().length];

        try {
            usageValues[MeasureUsage.InMeasureBlock.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            usageValues[MeasureUsage.InLayoutBlock.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$unnamed$MeasureUsage = usageValues;
    }
}
