/*
 * Fills two ordinal-indexed tables at class load: rk6 Ltr and Rtl get 1 and 2, and ip3 Active,
 * ActiveParent, Captured and Inactive get 1 to 4. Each store sits in its own NoSuchFieldError
 * guard, so a constant missing at run time just leaves its slot, like any unlisted one, at 0.
 */
package unnamed;

public abstract class RtlAndViewStateSwitchMaps {

    public static final int[] sLayoutDirectionSwitchMap;
    public static final int[] sFocusStateSwitchMap;

    static {
        int[] directionMap = new int[rk6.values().length];
        try {
            directionMap[rk6.Ltr.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            directionMap[rk6.Rtl.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        sLayoutDirectionSwitchMap = directionMap;
        int[] focusMap = new int[ip3.values().length];
        try {
            focusMap[ip3.Active.ordinal()] = 1;
        } catch (NoSuchFieldError e3) {
        }
        try {
            focusMap[ip3.ActiveParent.ordinal()] = 2;
        } catch (NoSuchFieldError e4) {
        }
        try {
            focusMap[ip3.Captured.ordinal()] = 3;
        } catch (NoSuchFieldError e5) {
        }
        try {
            focusMap[ip3.Inactive.ordinal()] = 4;
        } catch (NoSuchFieldError e6) {
        }
        sFocusStateSwitchMap = focusMap;
    }
}
