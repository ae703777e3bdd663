/*
 * Maps ResizeMode ordinals to case numbers, from UNSPECIFIED at 1 through PREVIEW at 4. Each entry
 * is guarded, so a constant missing at run time leaves its slot at 0 instead of failing class
 * initialisation.
 */
package unnamed;

public abstract class ResizeModeMap {

    public static final int[] $SwitchMap$unnamed$ResizeMode = new int[ResizeMode.values().length];

    static {
        try {
            $SwitchMap$unnamed$ResizeMode[ResizeMode.UNSPECIFIED.ordinal()] = 1;
        } catch (NoSuchFieldError thr) {
        }
        try {
            $SwitchMap$unnamed$ResizeMode[ResizeMode.OFF.ordinal()] = 2;
        } catch (NoSuchFieldError thr) {
        }
        try {
            $SwitchMap$unnamed$ResizeMode[ResizeMode.ON.ordinal()] = 3;
        } catch (NoSuchFieldError thr) {
        }
        try {
            $SwitchMap$unnamed$ResizeMode[ResizeMode.PREVIEW.ordinal()] = 4;
        } catch (NoSuchFieldError thr) {
        }
    }
}
