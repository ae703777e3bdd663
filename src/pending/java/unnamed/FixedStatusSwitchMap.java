/*
 * Maps the ordinals of the four FixStatus constants to case numbers 1 to 4 for a switch on that
 * enum.
 */
package unnamed;

public abstract class FixedStatusSwitchMap {
    public static final int[] $SwitchMap$unnamed$FixStatus;

    static {
        // The table is filled in a local array and handed to the final field only at the end, so
        // the field is assigned exactly once.
        int[] iArr = new int[FixStatus.values().length];
        try {
            iArr[FixStatus.Unknown.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[FixStatus.Fixed.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[FixStatus.NotApplicable.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[FixStatus.NotFixed.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$unnamed$FixStatus = iArr;
    }
}
