/*
 * Reads a camera's auto-exposure compensation range and step from its cached characteristics and
 * decides whether compensation is supported. The range falls back to
 * ExposureDefaults.fallbackRange when the characteristics return none. Support requires that
 * neither bound of the range equals zero; when unsupported, the step is Rational.ZERO and the step
 * key is never read. lastRequest and lastResult are not set by the constructor.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;
import android.util.Rational;

public final class ExposureCompensation {
    public final Range compensationRange;
    public final Rational compensationStep;
    public CaptureController lastRequest;
    public CaptureListenerAdapter lastResult;
    public final CameraSettings settings;
    public final boolean compensationSupported;
    public final FeatureSet featureSet;

    /**
     * All three arguments must be non-null; getClass throws NullPointerException first.
     */
    public ExposureCompensation(CameraProperties cameraProps, CameraSettings config, FeatureSet featureFlags) {
        cameraProps.getClass();
        config.getClass();
        featureFlags.getClass();

        this.settings = config;
        this.featureSet = featureFlags;

        CharacteristicsProvider infoCaps = cameraProps.characteristics;

        CameraCharacteristics.Key compRangeKey =
                CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE;
        compRangeKey.getClass();

        // Starts from the fallback and replaces it only when the characteristics return a non-null
        // range.
        Object compResult = ExposureDefaults.fallbackRange;

        CachedCharacteristics capsImpl = (CachedCharacteristics) infoCaps;
        capsImpl.getClass();

        Object retrieved = capsImpl.get(compRangeKey);
        if (retrieved != null) {
            compResult = retrieved;
        }

        compResult.getClass();
        this.compensationRange = (Range) compResult;

        // A bound that is null is treated as non-zero; a bound of exactly 0 rules compensation
        // out.
        Object upperObj = this.compensationRange.getUpper();
        boolean isPositive =
                upperObj != null && ((Integer) upperObj).intValue() == 0;

        boolean canIncreaseExposure = false;

        // The lower bound is only checked when the upper one is non-zero: a range of -12 to 12 is
        // supported, -12 to 0 or 0 to 12 is not.
        if (!isPositive) {
            upperObj = this.compensationRange.getLower();
            boolean isNegative =
                    upperObj != null && ((Integer) upperObj).intValue() == 0;
            canIncreaseExposure = !isNegative;
        }

        this.compensationSupported = canIncreaseExposure;

        Object resultObj;
        if (!this.compensationSupported) {
            resultObj = Rational.ZERO;
            resultObj.getClass();
        } else {
            CameraCharacteristics.Key stepKey =
                    CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP;
            stepKey.getClass();

            // When supported, the step must be present; a null step fails getClass with
            // NullPointerException.
            resultObj = capsImpl.get(stepKey);
            resultObj.getClass();
        }

        this.compensationStep = (Rational) resultObj;
    }
}
