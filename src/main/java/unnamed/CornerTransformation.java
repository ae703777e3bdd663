package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Body lost; written from its site (ChooseGameAdapter.convert: a cover with rounded corners of the
 * given radius, in pixels as Glide's own corner transformation takes it; the context is not needed).
 */
public class CornerTransformation extends BitmapTransformation {

    /**
     * Identifies this transformation in Glide's cache keys; equal IDs and radii share cached
     * results.
     */
    private static final String ID = "unnamed.CornerTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);

    private final int radius;

    /**
     * The context is unused: only the radius affects the output and the cache key.
     */
    public CornerTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransformation && ((CornerTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, since equal radii give equal hashes; radius 12 gives ID.hashCode() *
        // 31 + 12.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius as 4 big-endian bytes, so covers with different radii get separate disk cache
        // entries.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
