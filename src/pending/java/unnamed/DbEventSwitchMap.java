/*
 * Maps each DbEvent ordinal to a switch case number, 1 to 5 in the order ON_CONFIGURE, ON_CREATE,
 * ON_UPGRADE, ON_DOWNGRADE, ON_OPEN, and leaves 0 for any constant not listed. Each assignment
 * sits in its own try, so a constant missing at run time leaves only its own slot at 0.
 */
package unnamed;

public abstract class DbEventSwitchMap {
    public static final int[] $SwitchMap$unnamed$DbEvent;

    static {
        int[] ordinals = new int[DbEvent.values().length];
        try {
            ordinals[DbEvent.ON_CONFIGURE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DbEvent.ON_CREATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DbEvent.ON_UPGRADE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DbEvent.ON_DOWNGRADE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DbEvent.ON_OPEN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$DbEvent = ordinals;
    }
}
