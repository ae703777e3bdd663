/*
 * Translates RedirectResult ordinals into case numbers, from Redirected as 1 to None as 4, for
 * switch statements. The array is filled locally and only then stored in the static field;
 * constants absent at run time keep 0.
 */
package unnamed;

public abstract class RedirectResultMap {

    public static final int[] $SwitchMap$unnamed$RedirectResult;

    static {
        int[] ordinals = new int[RedirectResult.values().length];
        try {
            ordinals[RedirectResult.Redirected.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[RedirectResult.Cancelled.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[RedirectResult.RedirectCancelled.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[RedirectResult.None.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$unnamed$RedirectResult = ordinals;
    }

}
