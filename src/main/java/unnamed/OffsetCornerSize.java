/*
 * Measures a rectangle by adding a fixed offset to the result of another measurer, clamped at
 * zero. The constructor flattens nested offsets, so each instance wraps a non-offset measurer and
 * holds the summed offset.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetCornerSize implements RectMeasurer {

    public final RectMeasurer wrapped;
    public final float offset;

    public OffsetCornerSize(float offset, RectMeasurer other) {
        // For example, offset 2 around OffsetCornerSize(3, m) becomes offset 5 around m.
        while (other instanceof OffsetCornerSize) {
            offset += ((OffsetCornerSize) other).offset;
            other = ((OffsetCornerSize) other).wrapped;
        }

        this.wrapped = other;
        this.offset = offset;
    }

    @Override
    public final float measure(RectF rectF) {
        // A wrapped result of 4 with offset -6 gives 0, not -2.
        return Math.max(0.0F, this.wrapped.measure(rectF) + this.offset);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OffsetCornerSize)) {
            return false;
        } else {
            OffsetCornerSize size = (OffsetCornerSize) other;
            // Because of flattening, two chains over the same base whose offsets add up equally
            // compare equal.
            return this.wrapped.equals(size.wrapped) && this.offset == size.offset;
        }
    }

    @Override
    public final int hashCode() {
        Float offsetF = this.offset;
        return Arrays.hashCode(new Object[]{this.wrapped, offsetF});
    }
}
