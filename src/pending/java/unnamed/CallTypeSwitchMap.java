/*
 * Maps Type ordinals to case numbers for switching: A3, A11, A4, A5 and A9 get 1 to 5, every other
 * ordinal stays 0, and each separate try means a constant missing at run time leaves only its own
 * slot at 0.
 */
package unnamed;

public abstract class CallTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$Type;

    static {
        int[] iArr = new int[Type.values().length];
        try {
            iArr[Type.A3.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Type.A11.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Type.A4.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Type.A5.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Type.A9.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$Type = iArr;
    }
}
