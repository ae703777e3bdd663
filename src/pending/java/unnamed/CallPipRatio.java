/*
 * Immutable width and height pair with value equality, hashing and a text form; two instances are
 * equal exactly when both ints match.
 */
package unnamed;

public final class CallPipRatio {
    public final int width;
    public final int height;

    public CallPipRatio(int i, int i2) {
        this.width = i;
        this.height = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallPipRatio)) {
            return false;
        }
        CallPipRatio callPipRatio = (CallPipRatio) obj;
        if (this.width != callPipRatio.width) {
            return false;
        }
        return this.height == callPipRatio.height;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination, e.g. width 16 and height 9 give 16*31+9 = 505.
        return (this.width * 31) + this.height;
    }

    @Override
    public final String toString() {
        return StringFormatUtils.formatPair(this.width, "JTCallPipRatio(width=", this.height, ", height=", ")");
    }
}
