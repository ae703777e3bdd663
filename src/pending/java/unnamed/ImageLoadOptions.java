/*
 * Holds decode settings for loading images, either with defaults or copied from another instance.
 */
package unnamed;

import android.graphics.BitmapFactory;

public final class ImageLoadOptions {
    public int sampleSize = 0;
    public boolean mutable = false;
    public boolean recycled = false;
    public ImageSampleMode inSampleMode;
    public BitmapFactory.Options decodeOptions;
    public BitmapPool bitmapPool;

    /**
     * Copies field by field, so the copy and the source share the same BitmapFactory.Options and
     * BitmapPool objects.
     */
    public ImageLoadOptions(ImageLoadOptions options) {
        this.sampleSize = options.sampleSize;
        this.mutable = options.mutable;
        this.recycled = options.recycled;
        this.inSampleMode = options.inSampleMode;
        this.decodeOptions = options.decodeOptions;
        this.bitmapPool = options.bitmapPool;
    }

    /**
     * Defaults are sample size 0, power-of-two sampling, a fresh Options with inPurgeable and
     * inInputShareable set, and a new pool.
     */
    public ImageLoadOptions() {
        this.inSampleMode = ImageSampleMode.IN_SAMPLE_POWER_OF_2;
        this.decodeOptions = new BitmapFactory.Options();
        this.bitmapPool = new BitmapPool(28);
        this.decodeOptions.inPurgeable = true;
        this.decodeOptions.inInputShareable = true;
    }
}
