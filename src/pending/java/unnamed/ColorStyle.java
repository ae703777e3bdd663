/*
 * Wraps one packed color value as a foreground style: the value is reported as the color, and
 * alpha is derived from it through Color2. Equality and hashing both use Color2's bit helpers on
 * the same value, so equal styles hash alike.
 */
package unnamed;

/**
 * A {@link ForegroundStyle} that draws a single static color.
 */
public final class ColorStyle implements ForegroundStyle {

    public final long value;

    public ColorStyle(long value) {
        this.value = value;
        // 16L marks an unspecified color.
        if (value != 16L) {
            return;
        }
        // Any other value returns early; only the unspecified value reaches this check with its
        // message.
        ArgumentChecks.check("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
    }

    @Override
    public final float getAlpha() {
        return Color2.getAlpha(this.value);
    }

    @Override
    public final long getColor() {
        return this.value;
    }

    @Override
    public final String toString() {
        return "ColorStyle(value=" + Color2.describe(this.value) + ")";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ColorStyle)) {
            return false;
        }
        return Color2.compareBits(this.value, ((ColorStyle) o).value);
    }

    @Override
    public final int hashCode() {
        return Color2.bitsHash(this.value);
    }
}
