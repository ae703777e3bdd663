/*
 * Immutable ColorFilter2 holding one saturation adjustment, compared, hashed and printed by that
 * single float value.
 */
package unnamed;

public final class HslSaturation extends ColorFilter2 {

    public final float adjustment;

    public HslSaturation(float adjustment) {
        this.adjustment = adjustment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HslSaturation)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which agrees
        // with the floatToIntBits hash below.
        return Float.compare(this.adjustment, ((HslSaturation) obj).adjustment) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.adjustment);
    }

    @Override
    public final String toString() {
        return "HslSaturation(adjustment=" + this.adjustment + ")";
    }
}
