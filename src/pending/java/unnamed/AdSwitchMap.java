/*
 * Table indexed by dramerex.mq1 ordinal that gives switch case numbers; only slot 0 is set, to 1,
 * and all others stay 0.
 */
package unnamed;

public abstract class AdSwitchMap {
    public static final int[] $SwitchMap$dramerex$mq1;

    static {
        int[] ordinals = new int[dramerex.mq1.values().length];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$dramerex$mq1 = ordinals;
    }
}
