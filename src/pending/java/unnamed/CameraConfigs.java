/*
 * Reads typed values out of an OutputConfig's option store and checks that its target-size
 * settings do not conflict. Optional options fall back to -1, null or a caller-given default when
 * they are absent, while target rotation must be present.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class CameraConfigs {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        ConfigOption option = OutputConfig.OPTION_TARGET_ROTATION;
    }

    public static int getInputFormat(OutputConfig config) {
        return ((Integer) config.retrieveOption(OutputConfig.OPTION_INPUT_FORMAT, -1)).intValue();
    }

    public static ArrayList getSupportedResolutions(OutputConfig config) {
        // The result is a fresh copy, so callers can change it without touching the config; null
        // means the option was never set.
        List list = (List) config.retrieveOption(OutputConfig.OPTION_SUPPORTED_RESOLUTIONS, null);
        if (list != null) {
            return new ArrayList(list);
        }
        return null;
    }

    public static int getMaxResolution(OutputConfig config) {
        return ((Integer) config.retrieveOption(OutputConfig.OPTION_MAX_RESOLUTION, -1)).intValue();
    }

    public static int getTargetRotation(OutputConfig config) {
        // Uses requireOption instead of a default, so a config without a rotation fails here
        // rather than yielding a sentinel value.
        return ((Integer) config.requireOption(OutputConfig.OPTION_TARGET_ROTATION)).intValue();
    }

    public static int getFlags(OutputConfig config, int i) {
        return ((Integer) config.retrieveOption(OutputConfig.OPTION_FLAGS, Integer.valueOf(i))).intValue();
    }

    /**
     * Target resolution and target aspect ratio are mutually exclusive, and a resolution selector
     * excludes both; for example, a config with a selector plus an aspect ratio fails with the
     * second message.
     */
    public static void verifyTargetConfig(OutputConfig config) {
        boolean z = false;
        boolean z2 = config.hasTargetAspectRatio();
        if (config.getTargetResolution() != null) {
            z = true;
        }
        if (z2 && z) {
            CaseDispatcher.throwIllegalArgument("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        } else if (config.getResolutionSelector() != null && (z2 || z)) {
            CaseDispatcher.throwIllegalArgument("Cannot use setTargetResolution or setTargetAspectRatio with setResolutionSelector on the same config.");
        }
    }
}
