package unnamed;

/**
 * A width and height pair in which -1 means "not specified". Instances are immutable and compare
 * by value.
 */
public final class Dimension {
    public static final Dimension UNSET = new Dimension(-1, -1);

    /** Width of this dimension. It can be {@code -1} if it's not specified. */
    public final int width;
    /** Height of this dimension. It can be {@code -1} if it's not specified. */
    public final int height;

    static {
        new Dimension(0, 0);
        AudioMath.preset(0);
        AudioMath.preset(1);
    }

    /**
     * @param width width of the Dimension. Must be non-negative or {@code -1} if not specified.
     * @param height height of the Dimension. Must be non-negative or {@code -1} if not
     *     specified.
     */
    public Dimension(int width, int height) {
        // Any negative value other than -1 is rejected, so (-2, 5) fails while (-1, 5) is
        // accepted.
        boolean isInvalid = (width != -1 && width < 0) || (height != -1 && height < 0);
        Checks.checkArgument(!isInvalid);
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Dimension) {
            Dimension otherDimension = (Dimension) obj;
            return this.width == otherDimension.width && this.height == otherDimension.height;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Swapping the width's halves keeps, e.g., 1x2 and 2x1 from hashing alike: 1 becomes
        // 65536, and 2 ^ 65536 = 65538.
        int comparedSize = width;
        // Swap the halves of the width before mixing in the height
        return height ^ ((comparedSize >>> 16) | (comparedSize << 16));
    }

    @Override
    public final String toString() {
        return width + "x" + height;
    }
}
