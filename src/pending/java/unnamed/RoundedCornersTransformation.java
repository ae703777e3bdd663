/*
 * Bitmap transformation that redraws an image with some or all corners rounded to a fixed radius.
 * transform fills a same-sized ARGB_8888 bitmap by painting rounded and plain rectangles with a
 * shader over the source, so the union of the shapes forms the outline, and the cornerType ordinal
 * decides which corners stay square. The disk cache key, equals and hashCode all use radius,
 * diameter and corner type, which keeps cached results tied to the same settings.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.security.MessageDigest;

public final class RoundedCornersTransformation extends BaseBitmapTransformation {
    /**
     * Set to twice the radius; single-corner cases draw a rounded square this wide, and edge cases
     * draw a strip this wide.
     */
    public final int diameter;
    public final int radius;
    public final CornerType cornerType;

    public RoundedCornersTransformation(int radius) {
        this(radius, CornerType.ALL);
    }

    public RoundedCornersTransformation(int radius, CornerType cornerType) {
        super(0);
        this.radius = radius;
        this.diameter = radius * 2;
        this.cornerType = cornerType;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The string joins radius, diameter, a fixed 0 and the corner type, so transformations
        // that differ in any of these get separate cache entries.
        messageDigest.update(("jp.wasabeef.glide.transformations.RoundedCornersTransformation.1" + this.radius + this.diameter + "0" + this.cornerType).getBytes(DiskCacheKeys.CHARSET));
    }

    @Override
    public final Bitmap transform(Context context, BitmapProvider bitmapProvider, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The output comes from the provider at the source's size; alpha must be on so that the
        // cut-off corners stay transparent.
        Bitmap result = bitmapProvider.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        result.setDensity(bitmap.getDensity());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The CLAMP shader paints each shape with the source pixels at the same position, so the
        // shapes below act as a mask.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The right and bottom edges of the drawing area are the full width and height, with no
        // margin.
        float right = width - 0.0f;
        float bottom = height - 0.0f;
        int ordinal = this.cornerType.ordinal();
        int diameter = this.diameter;
        int radius = this.radius;
        float cornerRadius = radius;
        switch (ordinal) {
            // Ordinal 0, like any ordinal above 14, rounds all four corners.
            case 0:
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, right, bottom), cornerRadius, cornerRadius, paint);
                break;
            case 1:
                // Only the top-left corner is rounded. For radius 8 on a 100x60 image, the rounded
                // square spans 0 to 16, the left strip covers x 0 to 8 below y 8, and the
                // rectangle from x 8 fills the rest, hiding the square's other three curves.
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, diameter, diameter), cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(0.0f, radius, radius, bottom), paint);
                canvas.drawRect(new RectF(cornerRadius, 0.0f, right, bottom), paint);
                break;
            case 2:
                // Only the top-right corner is rounded, mirroring case 1.
                canvas.drawRoundRect(new RectF(right - diameter, 0.0f, right, diameter), cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(0.0f, 0.0f, right - cornerRadius, bottom), paint);
                canvas.drawRect(new RectF(right - cornerRadius, radius, right, bottom), paint);
                break;
            // Cases 3 and 4 round only the bottom-left and the bottom-right corner respectively.
            case 3:
                canvas.drawRoundRect(new RectF(0.0f, bottom - diameter, diameter, bottom), cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(0.0f, 0.0f, diameter, bottom - cornerRadius), paint);
                canvas.drawRect(new RectF(cornerRadius, 0.0f, right, bottom), paint);
                break;
            case 4:
                canvas.drawRoundRect(new RectF(right - diameter, bottom - diameter, right, bottom), cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(0.0f, 0.0f, right - cornerRadius, bottom), paint);
                canvas.drawRect(new RectF(right - cornerRadius, 0.0f, right, bottom - cornerRadius), paint);
                break;
            case 5:
                // Cases 5 to 8 round the two corners along one edge (top, bottom, left and right
                // in that order) by drawing a rounded strip of height or width diameter and
                // filling the rest square.
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, right, diameter), cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(0.0f, cornerRadius, right, bottom), paint);
                break;
            case 6:
                canvas.drawRoundRect(new RectF(0.0f, bottom - diameter, right, bottom), cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(0.0f, 0.0f, right, bottom - cornerRadius), paint);
                break;
            case 7:
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, diameter, bottom), cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(cornerRadius, 0.0f, right, bottom), paint);
                break;
            case 8:
                canvas.drawRoundRect(new RectF(right - diameter, 0.0f, right, bottom), cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(0.0f, 0.0f, right - cornerRadius, bottom), paint);
                break;
            case 9:
                // Cases 9 to 12 leave one corner square, in turn top-left, top-right, bottom-left
                // and bottom-right, by drawing two rounded strips and a rectangle over the
                // remaining corner.
                canvas.drawRoundRect(new RectF(0.0f, bottom - diameter, right, bottom), cornerRadius, cornerRadius, paint);
                canvas.drawRoundRect(new RectF(right - diameter, 0.0f, right, bottom), cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(0.0f, 0.0f, right - cornerRadius, bottom - cornerRadius), paint);
                break;
            case 10:
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, diameter, bottom), cornerRadius, cornerRadius, paint);
                canvas.drawRoundRect(new RectF(0.0f, bottom - diameter, right, bottom), cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(cornerRadius, 0.0f, right, bottom - cornerRadius), paint);
                break;
            case 11:
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, right, diameter), cornerRadius, cornerRadius, paint);
                canvas.drawRoundRect(new RectF(right - diameter, 0.0f, right, bottom), cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(0.0f, cornerRadius, right - cornerRadius, bottom), paint);
                break;
            case 12:
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, right, diameter), cornerRadius, cornerRadius, paint);
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, diameter, bottom), cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(cornerRadius, cornerRadius, right, bottom), paint);
                break;
            case 13:
                // Cases 13 and 14 round diagonal pairs: top-left with bottom-right, then top-right
                // with bottom-left.
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, diameter, diameter), cornerRadius, cornerRadius, paint);
                canvas.drawRoundRect(new RectF(right - diameter, bottom - diameter, right, bottom), cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(0.0f, cornerRadius, right - cornerRadius, bottom), paint);
                canvas.drawRect(new RectF(cornerRadius, 0.0f, right, bottom - cornerRadius), paint);
                break;
            case 14:
                canvas.drawRoundRect(new RectF(right - diameter, 0.0f, right, diameter), cornerRadius, cornerRadius, paint);
                canvas.drawRoundRect(new RectF(0.0f, bottom - diameter, diameter, bottom), cornerRadius, cornerRadius, paint);
                canvas.drawRect(new RectF(0.0f, 0.0f, right - cornerRadius, bottom - cornerRadius), paint);
                canvas.drawRect(new RectF(cornerRadius, cornerRadius, right, bottom), paint);
                break;
            default:
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, right, bottom), cornerRadius, cornerRadius, paint);
                break;
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation roundedCornersTransformation = (RoundedCornersTransformation) obj;
        // All three fields must match; diameter is derived from radius but is still compared.
        return roundedCornersTransformation.radius == this.radius && roundedCornersTransformation.diameter == this.diameter && roundedCornersTransformation.cornerType == this.cornerType;
    }

    @Override
    public final int hashCode() {
        // Example: radius 8 with ordinal 1 gives 10 + 16000 + 80000 + 425235636 = 425331646.
        return (this.cornerType.ordinal() * 10) + (this.diameter * 1000) + (this.radius * 10000) + 425235636;
    }

    @Override
    public final String toString() {
        return "RoundedTransformation(radius=" + this.radius + ", margin=0, diameter=" + this.diameter + ", cornerType=" + this.cornerType.name() + ")";
    }
}
