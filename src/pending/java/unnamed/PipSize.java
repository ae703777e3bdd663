/*
 * Immutable width and height pair with value equality.
 */
package unnamed;

public final class PipSize {
    public final int height;
    public final int width;

    public PipSize(int w, int h) {
        this.width = w;
        this.height = h;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PipSize)) return false;
        PipSize that = (PipSize) other;
        return this.width == that.width && this.height == that.height;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as width * 31 + height, so 2x3 hashes to 65 and 3x2 to 96.
        return this.width * 31 + this.height;
    }

    @Override
    public final String toString() {
        return AppendHelper.concat(width, "JTCallPipSize(width=", height, ", height=", ")");
    }
}
