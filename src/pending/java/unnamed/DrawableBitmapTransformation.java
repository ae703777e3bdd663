/*
 * A Glide transformation that applies a bitmap transformation to a Drawable resource. It converts
 * the drawable to a bitmap resource using Glide's bitmap pool, runs the delegate on that, and
 * wraps any new result back into a drawable resource. Equality, hashing and the disk-cache key
 * come only from the delegate, so two instances that differ only in required compare equal.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;

public final class DrawableBitmapTransformation implements BitmapTransform
{
    public final BitmapTransform delegate;
    public final boolean required;
    
    public DrawableBitmapTransformation(final BitmapTransform delegate, final boolean required) {
        this.delegate = delegate;
        this.required = required;
    }
    
    @Override
    public ResourceRef transform(final Context context, final ResourceRef resource, final int n, final int n2) {
        final BitmapPoolRef pool = Glide.get(context).a;
        final Drawable drawable = (Drawable)resource.get();
        final WrappedResource converted = DrawableConverter.convert(pool, drawable, n, n2);
        ResourceRef result;
        if (converted != null) {
            final ResourceRef transformed = this.delegate.transform(context, converted, n, n2);
            // An unchanged result means the delegate did nothing. The temporary converted resource
            // is recycled and the caller's original is returned.
            if (transformed.equals(converted)) {
                transformed.recycle();
                return resource;
            }
            result = new WrappedResource(context.getResources(), transformed);
        }
        else {
            // Conversion failed. When not required, the input passes through untouched; when
            // required, the failure is reported and null is returned.
            if (!this.required) {
                return resource;
            }
            EnumErrorLog.reportFailure(drawable, "Unable to convert ", " to a Bitmap");
            result = null;
        }
        return result;
    }
    
    @Override
    public void updateDiskCacheKey(final MessageDigest messageDigest) {
        this.delegate.updateDiskCacheKey(messageDigest);
    }
    
    @Override
    public boolean equals(final Object o) {
        return o instanceof DrawableBitmapTransformation && this.delegate.equals(((DrawableBitmapTransformation)o).delegate);
    }
    
    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }
}
