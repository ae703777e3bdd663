/*
 * Immutable rounded-rectangle value holding four float edges and four corner radii, each radius
 * packed into a long. equals and hashCode compare the edges bit by bit through Float.compare and
 * the radii through MlKitRegistry.radiusEquals. toString prints the shortest form that still
 * describes all four corners.
 */
package unnamed;

public final class RoundRectValue {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    /**
     * Radii are listed clockwise from the top left, in the same order as the constructor's
     * parameters.
     */
    public final long topLeftRadius;
    public final long topRightRadius;
    public final long bottomRightRadius;
    public final long bottomLeftRadius;

    static {
        // Runs once when the class loads, and the returned value is discarded.
        MatrixUtil.createRoundRect(0.0f, 0.0f, 0.0f, 0.0f, 0L);
    }

    public RoundRectValue(float left, float top, float right, float bottom, long topLeftRadius, long topRightRadius, long bottomRightRadius, long bottomLeftRadius) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RoundRectValue) {
            RoundRectValue roundRectValue = (RoundRectValue) obj;
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike
            // ==.
            if (Float.compare(this.left, roundRectValue.left) != 0 || Float.compare(this.top, roundRectValue.top) != 0 || Float.compare(this.right, roundRectValue.right) != 0 || Float.compare(this.bottom, roundRectValue.bottom) != 0 || !MlKitRegistry.radiusEquals(this.topLeftRadius, roundRectValue.topLeftRadius) || !MlKitRegistry.radiusEquals(this.topRightRadius, roundRectValue.topRightRadius) || !MlKitRegistry.radiusEquals(this.bottomRightRadius, roundRectValue.bottomRightRadius) || !MlKitRegistry.radiusEquals(this.bottomLeftRadius, roundRectValue.bottomLeftRadius)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The edges are folded in the order left, top, right, bottom, each step passing the
        // running hash, the next edge and the multiplier 31 to hashFloatCombine.
        int hash = MediaUtils.hashFloatCombine(MediaUtils.hashFloatCombine(MediaUtils.hashFloatCombine(Float.floatToIntBits(this.left) * 31, this.top, 31), this.right, 31), this.bottom, 31);
        long topLeft = this.topLeftRadius;
        long topRight = this.topRightRadius;
        long bottomRight = this.bottomRightRadius;
        long bottomLeft = this.bottomLeftRadius;
        // Each radius is reduced like Long.hashCode, by xoring its two halves, and folded in as
        // (((h + tl) * 31 + tr) * 31 + br) * 31 + bl. With all radii 0 the result is h * 29791.
        return (int) (bottomLeft ^ (bottomLeft >>> 32))
                + ((int) (bottomRight ^ (bottomRight >>> 32)) + ((int) (topRight ^ (topRight >>> 32)) + ((int) (topLeft ^ (topLeft >>> 32)) + hash) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        String rect = FloatFormatter.format(this.left) + ", " + FloatFormatter.format(this.top) + ", " + FloatFormatter.format(this.right) + ", " + FloatFormatter.format(this.bottom);
        long topLeft = this.topLeftRadius;
        long topRight = this.topRightRadius;
        boolean sameTop = MlKitRegistry.radiusEquals(topLeft, topRight);
        long bottomRight = this.bottomRightRadius;
        long bottomLeft = this.bottomLeftRadius;
        // There are three forms: a single radius when all corners match and x equals y, an x and y
        // pair when all corners match but x and y differ, and otherwise each corner spelled out.
        if (sameTop && MlKitRegistry.radiusEquals(topRight, bottomRight) && MlKitRegistry.radiusEquals(bottomRight, bottomLeft)) {
            // a corner radius packs x in the high 32 bits and y in the low 32 bits
            int xBits = (int) (topLeft >> 32);
            float x = Float.intBitsToFloat(xBits);
            int yBits = (int) (topLeft & 0xffffffffL);
            // The comparison uses float ==, so a NaN radius never takes the single-radius form.
            if (x == Float.intBitsToFloat(yBits)) {
                return MediaUtils.newBuilder("RoundRect(rect=", rect, ", radius=").append(FloatFormatter.format(Float.intBitsToFloat(xBits))).append(')')
                        .toString();
            }
            return MediaUtils.newBuilder("RoundRect(rect=", rect, ", x=").append(FloatFormatter.format(Float.intBitsToFloat(xBits))).append(", y=")
                    .append(FloatFormatter.format(Float.intBitsToFloat(yBits))).append(')').toString();
        }
        return MediaUtils.newBuilder("RoundRect(rect=", rect, ", topLeft=").append(MlKitRegistry.radiusToString(topLeft)).append(", topRight=")
                .append(MlKitRegistry.radiusToString(topRight)).append(", bottomRight=").append(MlKitRegistry.radiusToString(bottomRight)).append(", bottomLeft=")
                .append(MlKitRegistry.radiusToString(bottomLeft)).append(')').toString();
    }
}
