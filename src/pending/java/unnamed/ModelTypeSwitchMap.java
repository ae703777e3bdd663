/*
 * Maps ScoreType ordinals to fixed switch case numbers: PROBABILITY is 1, LOGIT 2 and
 * LOG_PROBABILITY 3, and any other constant stays 0; each entry is guarded on its own.
 */
package unnamed;

public abstract class ModelTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$ScoreType;

    static {
        int[] iArr = new int[ScoreType.values().length];
        try {
            iArr[ScoreType.PROBABILITY.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScoreType.LOGIT.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ScoreType.LOG_PROBABILITY.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$ScoreType = iArr;
    }
}
