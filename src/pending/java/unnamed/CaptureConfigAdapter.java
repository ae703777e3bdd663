/*
 * Wraps a ConfigHolder to serve typed capture settings. Raw option lookups (retrieveOption,
 * containsOption, key and priority queries) pass this adapter and the ConfigOption to AbstractKey.
 * Typed getters either pass this adapter to the helper classes AppendHelper, CameraConfigs and
 * Helpers, or read a CaptureConfigKeys entry through the raw lookups and cast it. getOptionsBundle
 * exposes the held config. Every getter is a read and there are no setters, so one adapter holds
 * no state beyond that config.
 */
package unnamed;

import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class CaptureConfigAdapter implements CaptureConfig, CaptureConfigKeys, ConfigProvider {
    /**
     * The only state; getOptionsBundle returns this same object.
     */
    public final ConfigHolder config;

    @Override
    public final SessionType getSessionType() {
        return Helpers.getSessionType(this);
    }

    @Override
    public final int getSurfaceOccupancy(int priority) {
        return CameraConfigs.getFlags(this, priority);
    }

    public CaptureConfigAdapter(ConfigHolder config) {
        this.config = config;
    }

    @Override
    public final StateStore getOptionsBundle() {
        return this.config;
    }

    @Override
    public final int getTargetCount() {
        // The stored value must be a non-null Integer, because it is unboxed to int here.
        return (Integer) AbstractKey.getValue2(this, CaptureOptions.TARGET_COUNT);
    }

    @Override
    public final void applyToBuilder(MultiCallback3 builder) {
        // Forwards this adapter and the builder to AbstractKey.insertItem.
        AbstractKey.insertItem(this, builder);
    }

    @Override
    public final SelectorType getTargetResolution() {
        return AppendHelper.getTargetResolution(this);
    }

    @Override
    public final CameraUseCase getCaptureType() {
        return AppendHelper.getCaptureType(this);
    }

    @Override
    public final String getDefaultCaptureName() {
        return AppendHelper.getDefaultCaptureName(this);
    }

    @Override
    public final ImageQualityMode getImageQualityMode() {
        int defaultValue = CameraConfigs.DEFAULT_VALUE;
        // Reads IMAGE_QUALITY_MODE with no fallback, while getDefaultResolution reads the same key
        // through retrieveOptionOrDefault.
        return (ImageQualityMode) retrieveOption(CaptureConfigKeys.IMAGE_QUALITY_MODE);
    }

    @Override
    public final SelectorType getZoomSelector() {
        return AppendHelper.getZoomSelector(this);
    }

    @Override
    public final List getSupportedFpsRanges() {
        int defaultValue = CameraConfigs.DEFAULT_VALUE;
        // Passes null as the fallback to retrieveOptionOrDefault and casts the result to List. The
        // same pattern serves getMaxResolution, getDefaultSize and getCropSize.
        return (List) retrieveOptionOrDefault(CaptureConfigKeys.SUPPORTED_FPS_RANGES, null);
    }

    @Override
    public final CaptureMode getDefaultMode() {
        return AppendHelper.getDefaultMode(this);
    }

    @Override
    public final boolean isStabilizationEnabled() {
        return AppendHelper.isStabilizationEnabled(this);
    }

    @Override
    public final Size getMaxResolution() {
        int defaultValue = CameraConfigs.DEFAULT_VALUE;
        return (Size) retrieveOptionOrDefault(CaptureConfigKeys.MAX_RESOLUTION, null);
    }

    @Override
    public final String getNameOrDefault(String valueIfMissing) {
        return AppendHelper.getNameOrDefault(this, valueIfMissing);
    }

    @Override
    public final int getSizeRank(Size size) {
        return AppendHelper.getSizeRank(this, size);
    }

    @Override
    public final int getMirrorMode() {
        return Helpers.getMirrorMode(this);
    }

    @Override
    public final int getSupportedFormat() {
        return AppendHelper.getSupportedFormat(this);
    }

    @Override
    public final int getTargetRotation() {
        return CameraConfigs.getTargetRotation(this);
    }

    @Override
    public final DynamicRange getDynamicRange() {
        return AppendHelper.getDynamicRange(this);
    }

    @Override
    public final Object retrieveOption(ConfigOption configOption) {
        // The raw lookups below all forward to AbstractKey with this adapter; the typed getters
        // above rely on them.
        return AbstractKey.getValue2(this, configOption);
    }

    @Override
    public final boolean containsOption(ConfigOption configOption) {
        return AbstractKey.contains(this, configOption);
    }

    @Override
    public final int getTargetFrameRate() {
        return AppendHelper.getTargetFrameRate(this);
    }

    @Override
    public final boolean isStreamSharingEnabled() {
        return AppendHelper.isStreamSharingEnabled(this);
    }

    @Override
    public final int getInputFormat() {
        return AppendHelper.getInputFormat(this);
    }

    @Override
    public final int getPreviewStabilization() {
        return CameraConfigs.getInputFormat(this);
    }

    @Override
    public final AspectRatioValue getTargetAspectRatio() {
        return AppendHelper.getTargetAspectRatio(this);
    }

    @Override
    public final Size getDefaultSize() {
        int defaultValue = CameraConfigs.DEFAULT_VALUE;
        return (Size) retrieveOptionOrDefault(CaptureConfigKeys.DEFAULT_SIZE, null);
    }

    @Override
    public final CameraCallbackTarget getSurfaceMode() {
        return AppendHelper.getSurfaceMode(this);
    }

    @Override
    public final Object retrieveOptionWithValue(ConfigOption configOption, OptionValue optionValue) {
        // Forwards the option together with an OptionValue priority to AbstractKey.updateEntry.
        return AbstractKey.updateEntry(this, configOption, optionValue);
    }

    @Override
    public final boolean isZslEnabled() {
        return AppendHelper.isZslEnabled(this);
    }

    @Override
    public final Object retrieveOptionOrDefault(ConfigOption configOption, Object obj) {
        // Forwards the option and fallback to AbstractKey.putValue.
        return AbstractKey.putValue(this, configOption, obj);
    }

    @Override
    public final Set getOptionKeys() {
        return AbstractKey.getAllKeys(this);
    }

    @Override
    public final OptionValue getOptionPriority(ConfigOption configOption) {
        return AbstractKey.getEntry(this, configOption);
    }

    @Override
    public final Set getOptionValuesFor(ConfigOption configOption) {
        return AbstractKey.getSet(this, configOption);
    }

    @Override
    public final Range getFrameRateRange(Range range) {
        return AppendHelper.getFrameRateRange(this, range);
    }

    @Override
    public final Size getCropSize() {
        int defaultValue = CameraConfigs.DEFAULT_VALUE;
        return (Size) retrieveOptionOrDefault(CaptureConfigKeys.CROP_SIZE, null);
    }

    @Override
    public final boolean hasStreamUseCase() {
        // Reports only whether the key is present.
        return containsOption(CaptureOptions.STREAM_USE_CASE);
    }

    @Override
    public final int getMaxZoomRatio() {
        return CameraConfigs.getMaxResolution(this);
    }

    @Override
    public final ImageQualityMode getDefaultResolution() {
        int defaultValue = CameraConfigs.DEFAULT_VALUE;
        // Same key as getImageQualityMode, with null passed as the fallback.
        return (ImageQualityMode) retrieveOptionOrDefault(CaptureConfigKeys.IMAGE_QUALITY_MODE, null);
    }

    @Override
    public final int getTargetRotationMode() {
        return AppendHelper.getTargetRotationMode(this);
    }

    @Override
    public final boolean isTorchEnabled() {
        int defaultValue = CameraConfigs.DEFAULT_VALUE;
        // True when containsOption finds TORCH_ENABLED; the stored value is not read.
        return containsOption(CaptureConfigKeys.TORCH_ENABLED);
    }

    @Override
    public final ArrayList getSupportedSizes() {
        return CameraConfigs.getSupportedResolutions(this);
    }

    @Override
    public final boolean hasZslOption() {
        // Presence test on the ZSL_ENABLED key declared in CaptureConfig.
        return containsOption(CaptureConfig.ZSL_ENABLED);
    }
}
