/*
 * Converts sp to dp by multiplying by one fixed scale factor, with equality and hashing based on
 * that factor's float bits.
 */
package unnamed;

public final class LinearFontScaleConverter implements FontScaleConverter {

    public final float fontScale;

    public LinearFontScaleConverter(float fontScale) {
        this.fontScale = fontScale;
    }

    @Override
    public float convertSpToDp(float size) {
        // For example, 14 with a scale of 1.5 gives 21.
        return size * fontScale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LinearFontScaleConverter)) {
            return false;
        }
        LinearFontScaleConverter other = (LinearFontScaleConverter) o;
        // Float.compare treats NaN scales as equal and 0.0 and -0.0 as different, matching the
        // hashCode below.
        return Float.compare(fontScale, other.fontScale) == 0;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(fontScale);
    }

    @Override
    public String toString() {
        return ToStringHelper.finish(new StringBuilder("LinearFontScaleConverter(fontScale="), fontScale, ')');
    }
}
