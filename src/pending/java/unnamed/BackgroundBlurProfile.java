/*
 * Immutable settings for background blur with value equality: an output pixel budget, a
 * segmentation pixel budget and a segmentation mode. The constructor sets the fields and then
 * rejects any budget of zero or less through Checks.failArgument. The frame rate is a fixed 30
 * that is never stored, yet it still feeds hashCode and toString.
 */
package unnamed;

public final class BackgroundBlurProfile {
    public final int maxOutputPixels;
    public final int maxSegmentationPixels;
    public final SegmentationMode segmentationMode;

    public BackgroundBlurProfile(int maxOutputPixels, int maxSegmentationPixels, SegmentationMode segmentationMode) {
        this.maxOutputPixels = maxOutputPixels;
        this.maxSegmentationPixels = maxSegmentationPixels;
        this.segmentationMode = segmentationMode;
        if (maxOutputPixels <= 0) {
            Checks.failArgument("maxOutputPixels must be positive");
            throw null;
        }
        if (maxSegmentationPixels <= 0) {
            Checks.failArgument("maxSegmentationPixels must be positive");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BackgroundBlurProfile)) {
            return false;
        }
        BackgroundBlurProfile profile = (BackgroundBlurProfile) other;
        return this.maxOutputPixels == profile.maxOutputPixels
                && this.maxSegmentationPixels == profile.maxSegmentationPixels
                && this.segmentationMode == profile.segmentationMode;
    }

    @Override
    public final int hashCode() {
        // The constant 30 is folded into the hash. For budgets 1000 and 500 and a mode hash h, the
        // result is ((1000·31 + 500)·31 + 30)·31 + h, which is 30272430 + h.
        byte targetFps = 30;
        return (((this.maxOutputPixels * 31 + this.maxSegmentationPixels) * 31 + targetFps) * 31
                + this.segmentationMode.hashCode());
    }

    @Override
    public final String toString() {
        byte targetFps = 30;
        return "BackgroundBlurProcessingProfile(maxOutputPixels=" + this.maxOutputPixels
                + ", maxSegmentationPixels=" + this.maxSegmentationPixels
                + ", targetFramesPerSecond=" + targetFps
                + ", segmentationMode=" + this.segmentationMode + ")";
    }
}
