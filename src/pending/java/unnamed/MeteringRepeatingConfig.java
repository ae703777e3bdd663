/*
 * Camera use-case configuration for a metering-repeating stream. It is backed by one
 * MutableCameraConfig that the constructor fills with a session option unpacker, the target name
 * "MeteringRepeating" and the capture type. Raw option queries such as getOptionPriority,
 * retrieveOptionWithPriority, listOptions, getPriorities and containsOption go straight to that
 * config. Most typed getters pass this object to static helpers in StringFormatUtils, Helpers or
 * AbstractKey, and those helpers read options back through these query methods. The capture type
 * and the input format are constants and are not read from the config.
 */
package unnamed;

import android.util.Range;
import android.util.Size;

import java.util.Set;

public final class MeteringRepeatingConfig implements UseCaseOptions, InputOptions {
    /**
     * Holds all options; getConfig returns it, so every option lookup, direct or through a helper,
     * resolves against this store.
     */
    public final MutableCameraConfig config;

    public MeteringRepeatingConfig() {
        MutableCameraConfig mutableConfig = MutableCameraConfig.create();
        // Only three options are put in here; getters for any other option see only what is
        // inserted into this mutable config later.
        mutableConfig.insertOption(UseCaseOptions.OPTION_SESSION_OPTION_UNPACKER, SessionOptionUnpacker.INSTANCE);
        mutableConfig.insertOption(TargetConfigProvider.TARGET_NAME_OPTION, "MeteringRepeating");
        // The capture type is stored as an option as well, with the same value getCaptureType
        // returns as a constant.
        mutableConfig.insertOption(UseCaseOptions.OPTION_CAPTURE_TYPE, CameraUseCase.METERING_REPEATING);
        this.config = mutableConfig;
    }

    @Override
    public final OptionPriority getOptionPriority(ConfigOption configOption) {
        // Cast because getConfig is declared to return StateStore; the object returned is the
        // MutableCameraConfig built in the constructor.
        return ((ReadableOptions)this.getConfig()).getOptionPriority(configOption);
    }

    @Override
    public final int getSurfaceOccupancyPriority() {
        return StringFormatUtils.getSurfaceOccupancyPriority(this);
    }

    @Override
    public final boolean isZslDisabled() {
        return StringFormatUtils.isZslDisabled(this);
    }

    @Override
    public final boolean isHighResolutionDisabled() {
        return StringFormatUtils.isHighResolutionDisabled(this);
    }

    @Override
    public final DynamicRange getDynamicRange() {
        return Helpers.readDynamicRange(this);
    }

    @Override
    public final boolean hasDynamicRange() {
        // The constructor does not insert a dynamic range, so this is false unless one is added to
        // the config afterwards.
        return this.containsOption(InputOptions.OPTION_DYNAMIC_RANGE);
    }

    @Override
    public final Object retrieveOption(ConfigOption configOption) {
        // AbstractKey does the lookup with this object as the option source, so it sees the same
        // options as containsOption.
        return AbstractKey.retrieveOption(this, configOption);
    }

    @Override
    public final SessionConfig getDefaultSessionConfig() {
        return StringFormatUtils.getDefaultSessionConfig(this);
    }

    @Override
    public final int getVideoStabilizationMode() {
        return StringFormatUtils.getVideoStabilizationMode(this);
    }

    @Override
    public final SessionOptionUnpacker getSessionOptionUnpacker() {
        return StringFormatUtils.getSessionOptionUnpacker(this);
    }

    @Override
    public final Object retrieveOptionWithPriority(ConfigOption configOption, OptionPriority priority) {
        return ((ReadableOptions)this.getConfig()).retrieveOptionWithPriority(configOption, priority);
    }

    @Override
    public final SessionConfig getSessionConfig() {
        return StringFormatUtils.getSessionConfig(this);
    }

    @Override
    public final CaptureConfig getDefaultCaptureConfig() {
        return StringFormatUtils.getDefaultCaptureConfig(this);
    }

    @Override
    public final CameraUseCase getCaptureType() {
        // Fixed value, returned without reading the OPTION_CAPTURE_TYPE entry in the config.
        return CameraUseCase.METERING_REPEATING;
    }

    @Override
    public final int getFormatForSize(Size size) {
        return StringFormatUtils.getFormatForSize(this, size);
    }

    @Override
    public final int getPreviewStabilizationMode() {
        return StringFormatUtils.getPreviewStabilizationMode(this);
    }

    @Override
    public final int getMirrorMode() {
        // Mirror mode is read through the general int-parameter helper, with this object as the
        // source.
        return Helpers.readIntParam(this);
    }

    @Override
    public final StateStore getConfig() {
        return this.config;
    }

    @Override
    public final CaptureOptionUnpacker getCaptureOptionUnpacker() {
        return StringFormatUtils.getCaptureOptionUnpacker(this);
    }

    @Override
    public final String getTargetName() {
        return StringFormatUtils.getTargetName(this);
    }

    @Override
    public final void findOptions(MultiCallback3 multiCallback3) {
        // The backing config walks its own options and reports each one to the callback.
        this.config.findOptions(multiCallback3);
    }

    @Override
    public final int getInputFormat() {
        // Input format is fixed at 34 and not read from the config.
        return 34;
    }

    @Override
    public final boolean hasTargetFrameRate() {
        // Like hasDynamicRange, this is true only if a target frame rate option was inserted after
        // construction.
        return this.containsOption(UseCaseOptions.OPTION_TARGET_FRAME_RATE);
    }

    @Override
    public final Object retrieveOptionOrDefault(ConfigOption configOption, Object defaultValue) {
        return ((ReadableOptions)this.getConfig()).retrieveOptionOrDefault(configOption, defaultValue);
    }

    @Override
    public final StreamUseCase getStreamUseCase() {
        return StringFormatUtils.getStreamUseCase(this);
    }

    @Override
    public final Set listOptions() {
        return ((ReadableOptions)this.getConfig()).listOptions();
    }

    @Override
    public final Set getPriorities(ConfigOption configOption) {
        return ((ReadableOptions)this.getConfig()).getPriorities(configOption);
    }

    @Override
    public final boolean isStrictFrameRateRequired() {
        return StringFormatUtils.isStrictFrameRateRequired(this);
    }

    /**
     * Overload whose string argument is passed to the helper along with this object.
     */
    @Override
    public final String getTargetName(String s) {
        return StringFormatUtils.getTargetName(this, s);
    }

    @Override
    public final boolean containsOption(ConfigOption configOption) {
        // Checks only whether the key exists in the options map, whatever its priority.
        return this.config.options.containsKey(configOption);
    }

    @Override
    public final int getTargetRotation() {
        return StringFormatUtils.getTargetRotation(this);
    }

    @Override
    public final Range getTargetFrameRate(Range range) {
        // The range argument is passed through to the helper together with this object.
        return StringFormatUtils.getTargetFrameRate(this, range);
    }
}
