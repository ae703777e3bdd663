/*
 * Builds the default image-analysis configuration once, when the class loads. It sets a 640×480
 * default size, priority 1, aspect ratio 0, a size selector with no third argument, and SDR
 * dynamic range. The result is an AnalysisConfig made from a snapshot of the builder's options.
 */
package unnamed;

import android.util.Size;

public final class ImageAnalysisDefaults {

    public static final AnalysisConfig defaultConfig;

    static {
        // Create a default config with default values.
        Size sizeDefault = new Size(640, 480);
        AspectStrategy aspectStrategy = AspectStrategy.DEFAULT;
        SizeStrategy sizeStrategy = new SizeStrategy(1, SizeFallback.DEFAULT);
        SizeSelector sizeSelector = new SizeSelector(aspectStrategy, sizeStrategy, null);
        AnalysisConfigBuilder builder = new AnalysisConfigBuilder(0);
        builder.options.put(OutputOptions.DEFAULT_SIZE, sizeDefault);
        builder.options.put(UseCaseOptions.PRIORITY, 1);
        builder.options.put(OutputOptions.ASPECT_RATIO, 0);
        builder.options.put(OutputOptions.SIZE_SELECTOR, sizeSelector);
        ColorRange dynamicRangeDefault = ColorRange.SDR;
        // Only SDR is accepted as the dynamic range; any other default would throw through
        // ErrorUtils.throwUnsupported during class initialization.
        if (dynamicRangeDefault.equals(ColorRange.SDR)) {
            builder.options.put(RangeOptions.DYNAMIC_RANGE, dynamicRangeDefault);
        } else {
            ErrorUtils.throwUnsupported("ImageAnalysis currently only supports SDR");
        }

        defaultConfig = new AnalysisConfig(OptionsSnapshot.copyOf(builder.options));
    }

}
