package unnamed;

public abstract class IgDetectionMap {
    public static final int[] $SwitchMap$unnamed$DetectionState = new int[DetectionState.values().length];

    static {
        try {
            $SwitchMap$unnamed$DetectionState[DetectionState.NOT_DETECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // the constant is missing from the loaded enum
        }
    }
}
