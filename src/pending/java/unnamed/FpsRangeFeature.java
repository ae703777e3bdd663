/*
 * Camera feature of type FPS_RANGE whose minimum and maximum frame rates are fixed in the
 * constructor; toString prints both.
 */
package unnamed;

import android.util.Range;

public final class FpsRangeFeature extends CameraFeature {
    public static final Range FPS_RANGE = new Range(30, 30);
    public final int minFps;
    public final int maxFps;
    public final FeatureType featureType;

    public FpsRangeFeature() {
        minFps = 60;
        maxFps = 60;
        featureType = FeatureType.FPS_RANGE;
    }

    @Override
    public final FeatureType getFeatureType() {
        return featureType;
    }

    @Override
    public final String toString() {
        // The text begins "FpsRangeFeature(minFps=60, maxFps=", and the helper call adds maxFps
        // and the closing parenthesis.
        return AlertShower.appendWithSuffix(new StringBuilder("FpsRangeFeature(minFps=").append(minFps).append(", maxFps="), maxFps, ')');
    }
}
