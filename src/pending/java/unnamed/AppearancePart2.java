/*
 * Immutable holder of fourteen appearance settings for one image, covering placement, anchor,
 * scale, offsets, angle, opacity, two flags, animation mode and z order. equals and hashCode apply
 * matching rules to every field, so equal parts always hash alike and can serve as map keys.
 * toString prints each field for logging.
 */
package unnamed;

import android.net.Uri;
import kotlin.jvm.internal.Intrinsics;

public final class AppearancePart2 {
    public final AnimationMode animationMode;
    public final float offsetY;
    public final float scale;
    public final float angle;
    public final Uri image;
    public final float anchorY;
    /**
     * The only nullable setting; null equals null in equals and contributes 0 to hashCode.
     */
    public final Float scaleHeight;
    public final Position position;
    public final boolean followsHeadRotation;
    public final float offsetX;
    public final int zIndex;
    public final float anchorX;
    public final boolean mirrorsWithCamera;
    public final float opacity;

    public AppearancePart2(Uri image, Position position, float anchorX, float anchorY, float scale, Float scaleHeight, float offsetX, float offsetY, float angle, float opacity, boolean followsHeadRotation, boolean mirrorsWithCamera, AnimationMode animationMode, int zIndex) {
        super();
        this.image = image;
        this.position = position;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.scale = scale;
        this.scaleHeight = scaleHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.angle = angle;
        this.opacity = opacity;
        this.followsHeadRotation = followsHeadRotation;
        this.mirrorsWithCamera = mirrorsWithCamera;
        this.animationMode = animationMode;
        this.zIndex = zIndex;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        else if (other instanceof AppearancePart2) {
            final AppearancePart2 that = ((AppearancePart2) other);
            // Floats go through Float.compare, so NaN matches NaN and 0.0f does not match -0.0f,
            // which keeps equals consistent with the floatToIntBits values used in hashCode;
            // scaleHeight uses a null-safe comparison.
            if (image.equals(that.image) && position.equals(that.position)
                    && Float.compare(anchorX, that.anchorX) == 0
                    && Float.compare(anchorY, that.anchorY) == 0
                    && Float.compare(scale, that.scale) == 0
                    && Intrinsics.areEqual(scaleHeight, that.scaleHeight)
                    && (Float.compare(offsetX, that.offsetX) == 0)
                    && Float.compare(offsetY, that.offsetY) == 0
                    && Float.compare(angle, that.angle) == 0
                    && Float.compare(opacity, that.opacity) == 0
                    && followsHeadRotation == that.followsHeadRotation
                    && mirrorsWithCamera == that.mirrorsWithCamera
                    && animationMode == that.animationMode
                    && zIndex == that.zIndex) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds every field in constructor order: each step adds that field's hash to the running
        // total, then multiplies by 31.
        int result = image.hashCode() * 31;
        result = (position.hashCode() + result) * 31;
        result = (Float.floatToIntBits(anchorX) + result) * 31;
        result = (Float.floatToIntBits(anchorY) + result) * 31;
        result = (Float.floatToIntBits(scale) + result) * 31;

        int hashCode;
        if (scaleHeight == null) {
            hashCode = 0;
        } else {
            hashCode = scaleHeight.hashCode();
        }

        result = (result + hashCode) * 31;
        result = (Float.floatToIntBits(offsetX) + result) * 31;
        result = (Float.floatToIntBits(offsetY) + result) * 31;
        result = (Float.floatToIntBits(angle) + result) * 31;
        result = (Float.floatToIntBits(opacity) + result) * 31;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = (result + (followsHeadRotation ? 1231 : 1237)) * 31;
        result = (result + (mirrorsWithCamera ? 1231 : 1237)) * 31;
        // zIndex is added after the last multiply, so two parts differing only by zIndex 1 versus
        // 2 hash exactly 1 apart.
        return (((animationMode.hashCode() + result) * 31) + zIndex);
    }

    @Override
    public final String toString() {
        // Lists the fields in constructor order; a null scaleHeight prints as null.
        return "AppearancePart(image=" + image + ", position=" + position + ", anchorX=" + anchorX + ", anchorY=" + anchorY + ", scale=" + scale + ", scaleHeight=" + scaleHeight + ", offsetX=" + offsetX + ", offsetY=" + offsetY + ", angle=" + angle + ", opacity=" + opacity + ", followsHeadRotation=" + followsHeadRotation + ", mirrorsWithCamera=" + mirrorsWithCamera + ", animationMode=" + animationMode + ", zIndex=" + zIndex + ")";
    }
}
