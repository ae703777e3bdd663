/*
 * Four capture presets, each pairing an output frame size with a segmentation size.
 * toProcessingProfile converts both sizes into pixel counts for a streaming profile.
 */
package unnamed;

public enum ResolutionPreset {
    /**
     * SMOOTH and BALANCED segment at half the output width and height, while HIGH and ULTRA stay
     * at 320x180 whatever their output size.
     */
    SMOOTH(480, 270, 240, 135),
    BALANCED(640, 360, 320, 180),
    HIGH(960, 540, 320, 180),
    ULTRA(1280, 720, 320, 180);

    /**
     * The entry list is built once from values() when the enum loads.
     */
    private static final EnumEntryList $ENTRIES = EnumEntryFactory.create(values());
    private final int outputWidth;
    private final int outputHeight;
    private final int segmentationWidth;
    private final int segmentationHeight;

    ResolutionPreset(int outputWidth, int outputHeight, int segmentationWidth, int segmentationHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.segmentationWidth = segmentationWidth;
        this.segmentationHeight = segmentationHeight;
    }

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    public final int getOutputWidth() {
        return outputWidth;
    }

    public final int getOutputHeight() {
        return outputHeight;
    }

    public final int getSegmentationWidth() {
        return segmentationWidth;
    }

    public final int getSegmentationHeight() {
        return segmentationHeight;
    }

    /**
     * Multiplies each width by its height. For example, BALANCED yields 640*360 = 230400 output
     * pixels and 320*180 = 57600 segmentation pixels, and ULTRA yields 921600 output pixels, well
     * within int range.
     */
    public final BackgroundBlurProfile toProcessingProfile$background_sdk_release() {
        return new BackgroundBlurProfile(
                outputWidth * outputHeight,
                segmentationWidth * segmentationHeight,
                ProcessingMode.STREAM
        );
    }
}
