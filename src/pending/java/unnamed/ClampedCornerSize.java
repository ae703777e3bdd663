/*
 * Corner size that never exceeds half the smaller side of the bounds; equality and hash depend
 * only on size.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

/** Corner size that clamps the given size to half of the smaller side of the bounds. */
public final class ClampedCornerSize implements RectMeasurer {

    public final float size;

    public ClampedCornerSize(float size) {
        super();

        this.size = size;
    }

    @Override
    public final float measure(RectF bounds) {
        // For bounds of 40 by 100, max is 20, so a size of 30 measures 20, and a size of 10 stays
        // 10.
        float max = Math.min(bounds.width() / 2.0F, bounds.height() / 2.0F);

        return MathUtils.clamp(this.size, 0.0F, max);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ClampedCornerSize)) {
            return false;
        }

        ClampedCornerSize that = (ClampedCornerSize) object;

        // Compares with float ==, so two instances are equal exactly when their sizes compare
        // equal.
        return this.size == that.size;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {Float.valueOf(this.size)});
    }
}
