/*
 * Turns a drawable into a RoundedImageDrawable fitted to a target size, and merges LiteMapField
 * maps. createAvatarDrawable renders the drawable to a bitmap and rescales it when its size
 * differs from a nonzero target: it fits inside for CENTER_INSIDE and covers for every other scale
 * type. It then centres the bitmap on a square for a circular drawable, or on a target-sized
 * canvas for a rounded-corner one. A zero target width or height turns off rescaling and target
 * framing, though the circle path still squares a non-square bitmap.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.AbstractMap;

public abstract class AvatarDrawables {

    public static RoundedImageDrawable createAvatarDrawable(Context context, Drawable drawable, float targetWidth,
            float targetHeight, float cornerRadius, boolean circle, ImageView.ScaleType scaleType) {
        // A drawable with no positive intrinsic size is rendered at the rounded target size
        // instead.
        int intrinsicWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : MathRounding.round(targetWidth);
        int intrinsicHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : MathRounding.round(targetHeight);
        Bitmap bitmap = DrawableBitmaps.toBitmap(drawable, intrinsicWidth, intrinsicHeight, 4);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Rescaling runs only when both target sides are nonzero and the rounded target differs
        // from the bitmap on either side.
        if (targetWidth != 0.0F && targetHeight != 0.0F
                && (width != MathRounding.round(targetWidth) || height != MathRounding.round(targetHeight))) {
            switch (scaleType) {
                case CENTER_INSIDE: {
                    float bitmapWidth = width;
                    // CENTER_INSIDE never enlarges, so a 40x30 bitmap for a 100x100 target keeps
                    // its size.
                    if (!(bitmapWidth > targetWidth) && !(height > targetHeight)) {
                        break;
                    }
                    boolean fitToWidth = false;
                    float scale;
                    boolean widthTooLarge;
                    // The scale is the smaller of the width and height ratios, with the width
                    // ratio taken as 1 when the width already fits. For 200x100 into 100x100 the
                    // ratios are 0.5 and 1.0, so the scale is 0.5, fitToWidth is true and the
                    // result is 100x50.
                    if (bitmapWidth > targetWidth) {
                        scale = targetWidth / bitmapWidth;
                        widthTooLarge = true;
                    } else {
                        scale = 1.0F;
                        widthTooLarge = false;
                    }
                    float bitmapHeight = height;
                    float heightScale = targetHeight / bitmapHeight;
                    if (scale > heightScale) {
                        scale = heightScale;
                    } else {
                        fitToWidth = widthTooLarge;
                    }
                    float scaledWidth = bitmapWidth * scale;
                    float scaledHeight = bitmapHeight * scale;
                    float dx;
                    float dy;
                    // The offset is minus half the overhang on the limiting side; for 200x100 into
                    // 100x100, dx = -(100 - 50) = -50.
                    if (fitToWidth) {
                        dx = bitmapWidth > targetWidth
                                ? -(bitmapWidth / 2.0F - targetWidth / 2.0F)
                                : bitmapWidth / 2.0F - targetWidth / 2.0F;
                        dy = 0.0F;
                    } else {
                        dy = bitmapHeight > targetHeight
                                ? -(bitmapHeight / 2.0F - targetHeight / 2.0F)
                                : bitmapHeight / 2.0F - targetHeight / 2.0F;
                        dx = 0.0F;
                    }
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(dx, dy);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
                    width = MathRounding.round(scaledWidth);
                    height = MathRounding.round(scaledHeight);
                    break;
                }
                default: {
                    // Scales the bitmap so that it covers the target size
                    float bitmapWidth = width;
                    float bitmapHeight = height;
                    float scale;
                    // Covering uses the ratio of the side that would otherwise fall short. A
                    // 50x100 bitmap for 100x100 has aspect 0.5, below 1, so scale = 100 / 50 = 2
                    // and the result is 100x200.
                    if (bitmapWidth / bitmapHeight > targetWidth / targetHeight) {
                        scale = targetHeight / bitmapHeight;
                    } else {
                        scale = targetWidth / bitmapWidth;
                    }
                    float scaledWidth = bitmapWidth * scale;
                    float scaledHeight = bitmapHeight * scale;
                    // Each offset is half the gap between original and scaled size, negated when
                    // the bitmap shrinks; with scale 2 on 50x100, dx = 25 - 50 = -25 and dy = -50.
                    float dx = bitmapWidth > scaledWidth
                            ? -(bitmapWidth / 2.0F - scaledWidth / 2.0F)
                            : bitmapWidth / 2.0F - scaledWidth / 2.0F;
                    float dy = bitmapHeight > scaledHeight
                            ? -(bitmapHeight / 2.0F - scaledHeight / 2.0F)
                            : bitmapHeight / 2.0F - scaledHeight / 2.0F;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(dx, dy);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
                    width = MathRounding.round(scaledWidth);
                    height = MathRounding.round(scaledHeight);
                    break;
                }
            }
        }
        if (circle) {
            // A circle needs a square bitmap, so the bitmap is redrawn centred on a side x side
            // canvas, cropping any overflow. A 100x200 bitmap with side 100 is drawn at top -50,
            // which loses 50 pixels at each end.
            if (width != height || targetWidth != 0.0F && targetHeight != 0.0F && MathRounding.round(targetWidth) != width) {
                int side;
                // With no target, the side is the shorter bitmap side, so 60x80 becomes 60x60.
                if (targetWidth == 0.0F || targetHeight == 0.0F) {
                    side = Math.min(width, height);
                } else {
                    side = MathRounding.round(Math.min(targetWidth, targetHeight));
                }
                Bitmap square = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
                float left = square.getWidth() / 2.0F - width / 2.0F;
                float top = square.getHeight() / 2.0F - height / 2.0F;
                new Canvas(square).drawBitmap(bitmap, left, top, null);
                bitmap = square;
            }
            Resources resources = context.getResources();
            RoundedImageDrawable roundedDrawable = new RoundedImageDrawable(resources, bitmap);
            // Makes the drawable circular
            roundedDrawable.circular = true;
            roundedDrawable.applyGravity = true;
            // Half the shorter side, for example 50 for a 100x100 bitmap, gives a full circle.
            roundedDrawable.cornerRadius = Math.min(roundedDrawable.bitmapHeight, roundedDrawable.bitmapWidth) / 2;
            BitmapShader shader = roundedDrawable.bitmapShader;
            Paint paint = roundedDrawable.paint;
            paint.setShader(shader);
            roundedDrawable.invalidateSelf();
            paint.setAntiAlias(true);
            roundedDrawable.invalidateSelf();
            return roundedDrawable;
        }
        // A bitmap that still differs from the target, such as a 100x50 CENTER_INSIDE result for
        // 100x100, is centred on a blank target-sized canvas at top 25.
        if (targetWidth != 0.0F && targetHeight != 0.0F
                && (width != MathRounding.round(targetWidth) || height != MathRounding.round(targetHeight))) {
            Bitmap framed = Bitmap.createBitmap(MathRounding.round(targetWidth), MathRounding.round(targetHeight),
                    Bitmap.Config.ARGB_8888);
            float left = framed.getWidth() / 2.0F - width / 2.0F;
            float top = framed.getHeight() / 2.0F - height / 2.0F;
            new Canvas(framed).drawBitmap(bitmap, left, top, null);
            bitmap = framed;
        }
        Resources resources = context.getResources();
        RoundedImageDrawable roundedDrawable = new RoundedImageDrawable(resources, bitmap);
        // Only this branch uses the caller's cornerRadius; the circular branch derives its own.
        roundedDrawable.setCornerRadius(cornerRadius);
        roundedDrawable.paint.setAntiAlias(true);
        roundedDrawable.invalidateSelf();
        return roundedDrawable;
    }

    /**
     * Returns destination untouched when source is empty. Otherwise putAll goes into the map
     * returned by mutableCopy whenever destination is not mutable, so callers must keep the
     * returned map, which may differ from destination.
     */
    public static final LiteMapField mergeMaps(Object destination, Object source) {
        LiteMapField merged = (LiteMapField) destination;
        AbstractMap sourceMap = (LiteMapField) source;
        if (!sourceMap.isEmpty()) {
            if (!merged.isMutable) {
                merged = merged.mutableCopy();
            }
            merged.ensureMutable();
            if (!sourceMap.isEmpty()) {
                merged.putAll(sourceMap);
            }
        }
        return merged;
    }
}
