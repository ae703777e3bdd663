/*
 * Immutable value holding a horizontal text scale and skew, compared field by field and hashed
 * from the raw bits of both floats.
 */
package unnamed;

public final class TextTransform {

    public final float scaleX;

    public final float skewX;

    public TextTransform(float scaleX, float skewX) {
        this.scaleX = scaleX;
        this.skewX = skewX;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextTransform)) {
            return false;
        }
        TextTransform textTransform = (TextTransform) obj;
        return this.scaleX == textTransform.scaleX && this.skewX == textTransform.skewX;
    }

    public final int hashCode() {
        // The hash is 31 × the scaleX bits plus the skewX bits, taken in the same field order that
        // equals compares.
        return Float.floatToIntBits(this.skewX) + (Float.floatToIntBits(this.scaleX) * 31);
    }

    public final String toString() {
        // Prints under the TextGeometricTransform label, e.g. TextGeometricTransform(scaleX=1.0,
        // skewX=0.0).
        return "TextGeometricTransform(scaleX=" + this.scaleX + ", skewX=" + this.skewX + ')';
    }
}
