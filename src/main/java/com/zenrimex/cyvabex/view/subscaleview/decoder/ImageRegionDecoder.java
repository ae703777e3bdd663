package com.zenrimex.cyvabex.view.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Decodes regions of an image.
 */
public interface ImageRegionDecoder {

    /**
     * Initialise the decoder for the given image.
     * @param context Context.
     * @param uri A URI locating the image file to be decoded.
     * @return Dimensions of the decoded image (width and height).
     * @throws Exception if initialisation fails.
     */
    @NonNull
    Point init(Context context, @NonNull Uri uri) throws Exception;

    /**
     * Decode a region of the image with the given sample size.
     * @param sRect the region to be loaded, with coordinates in the full size image.
     * @param sampleSize the fraction of the original image to load e.g. 4 = load 1/4 size.
     * @return decoded sub-region bitmap.
     */
    @NonNull
    Bitmap decodeRegion(@NonNull Rect sRect, int sampleSize);

    /**
     * Whether the decoder is ready to decode regions.
     */
    boolean isReady();

    /**
     * Clean up resources.
     */
    void recycle();

}
