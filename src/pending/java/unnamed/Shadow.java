/*
 * Holds a shadow as a packed colour, a packed offset and a blur radius, compared by value.
 * Equality, hashing and text for the two longs are delegated to helper functions; the radius is
 * compared and hashed directly.
 */
package unnamed;

public final class Shadow {
    public static final int UNSET;
    public final long color;
    public final long offset;
    public final float blurRadius;

    static {
        UNSET = 0;
        ColorFactory.create(4278190080L);
    }

    public Shadow(long color, long offset, float blurRadius) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof Shadow) {
            Shadow shadow = (Shadow) o;
            long l = shadow.color;
            long l2 = this.color;
            // Colour bits, then offset, then radius must all match.
            return Color2.compareBits(l2, l) && DurationCalculator.equal(offset, shadow.offset) && blurRadius == shadow.blurRadius;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        long l = this.color;
        int i = Color2.hash(l) * 31;
        l = this.offset;
        int j = DurationCalculator.hash(l) + i;
        // Same field order as equals: ((hash(color) * 31) + hash(offset)) * 31 + the radius's int
        // bits.
        return Float.floatToIntBits(blurRadius) + (j * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Shadow(color=");
        long l = color;
        sb.append((Object) Color2.describe(l));
        sb.append(", offset=");
        sb.append((Object) DurationCalculator.describe(this.offset));
        sb.append(", blurRadius=");
        return StringBuilderUtil.appendAndBuild(sb, blurRadius, ')');
    }
}
