/*
 * Value holding window bounds and a display density, equal only to another WindowMetrics2 with
 * equal bounds and exactly equal density. The second constructor wraps a raw Rect in RectBounds
 * first.
 */
package unnamed;

import android.graphics.Rect;
import kotlin.jvm.internal.Intrinsics;

public final class WindowMetrics2 {

    public final RectBounds bounds;
    public final float density;

    public WindowMetrics2(RectBounds bounds, float density) {
        this.bounds = bounds;
        this.density = density;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Class<?> cls = obj != null ? obj.getClass() : null;
        // Requires the exact class rather than instanceof, and a null argument fails here because
        // cls is null.
        if (!WindowMetrics2.class.equals(cls)) {
            return false;
        }
        obj.getClass();
        WindowMetrics2 windowMetrics2 = (WindowMetrics2) obj;
        return Intrinsics.areEqual(this.bounds, windowMetrics2.bounds) && this.density == windowMetrics2.density;
    }

    public final int hashCode() {
        // The hash is 31 × the bounds hash plus the raw bits of the density, so it throws if
        // bounds is null.
        return Float.floatToIntBits(this.density) + (this.bounds.hashCode() * 31);
    }

    public final String toString() {
        // The printed label reads WindowMetrics(_bounds=, and AlertShower.appendWithSuffix
        // receives the density and the closing parenthesis.
        StringBuilder sb = new StringBuilder("WindowMetrics(_bounds=");
        sb.append(this.bounds);
        sb.append(", density=");
        return AlertShower.appendWithSuffix(sb, this.density, ')');
    }

    public WindowMetrics2(Rect rect, float density) {
        this(new RectBounds(rect), density);
    }
}
