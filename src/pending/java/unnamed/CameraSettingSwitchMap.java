/*
 * Builds a table from each CameraFeature ordinal to a fixed case number from 1 to 5; constants not
 * listed keep 0.
 */
package unnamed;

public abstract class CameraSettingSwitchMap {
    public static final int[] $SwitchMap$unnamed$CameraFeature;

    static {
        int[] map = new int[CameraFeature.values().length];
        // The separate try blocks let a constant missing at run time leave its slot at 0 without
        // failing class initialization.
        try {
            map[CameraFeature.DYNAMIC_RANGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[CameraFeature.FPS_RANGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[CameraFeature.VIDEO_STABILIZATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[CameraFeature.IMAGE_FORMAT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[CameraFeature.RECORDING_QUALITY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$CameraFeature = map;
    }
}
