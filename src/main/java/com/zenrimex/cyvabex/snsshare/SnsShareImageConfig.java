package com.zenrimex.cyvabex.snsshare;

import android.graphics.Bitmap;

/**
 * The picture of a share: a file, or a bitmap that already carries the watermark.
 */
public class SnsShareImageConfig {

    private final Bitmap bitmap;
    private final String bitmapPath;
    private final int resourceId;
    private final Bitmap watermarkBitmap;

    /**
     * Package-private: only Builder makes one; whatever it does not set stays null, or 0 for the
     * resource.
     */
    SnsShareImageConfig(Builder builder) {
        bitmap = builder.bitmap;
        bitmapPath = builder.bitmapPath;
        resourceId = builder.resourceId;
        watermarkBitmap = builder.watermarkBitmap;
    }

    /** A bitmap still to be watermarked. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getBitmapPath() {
        return bitmapPath;
    }

    /** A drawable resource to share, 0 for none. */
    public int getResourceId() {
        return resourceId;
    }

    public Bitmap getWatermarkBitmap() {
        return watermarkBitmap;
    }

    public static class Builder {
        private Bitmap bitmap;
        private String bitmapPath;
        private int resourceId;
        private Bitmap watermarkBitmap;

        public Builder setBitmapPath(String bitmapPath) {
            this.bitmapPath = bitmapPath;
            return this;
        }

        public Builder setWatermarkBitmap(Bitmap watermarkBitmap) {
            this.watermarkBitmap = watermarkBitmap;
            return this;
        }

        public SnsShareImageConfig build() {
            return new SnsShareImageConfig(this);
        }
    }
}
