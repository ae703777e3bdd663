/*
 * Lookup table from ViewLifecycleEvent ordinals to switch case numbers: 1 for VIEW_APPEAR, 2 for
 * VIEW_DISAPPEAR and 0 for any other constant. Each NoSuchFieldError catch lets the class still
 * load when that constant is absent at run time.
 */
package unnamed;

public abstract class ViewEventSwitchMap {
    public static final int[] $SwitchMap$unnamed$ViewLifecycleEvent;

    static {
        int[] iArr = new int[ViewLifecycleEvent.values().length];
        try {
            iArr[ViewLifecycleEvent.VIEW_APPEAR.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ViewLifecycleEvent.VIEW_DISAPPEAR.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$unnamed$ViewLifecycleEvent = iArr;
    }
}
