/*
 * Holds an overlay effect together with a fixed set of ear layout numbers that only toString
 * names. Equality and hashing therefore vary with the effect alone.
 */
package unnamed;

public final class EarParameters {
    public final OverlayType effect;

    public EarParameters(OverlayType effect) {
        this.effect = effect;
    }

    /**
     * Equal when the other object is the same instance, or is an EarParameters whose effect is the
     * same reference. Each float comparison checks a constant against itself, so it never changes
     * the result.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EarParameters) {
                EarParameters earParameters = (EarParameters) other;
                if (this.effect == earParameters.effect &&
                        Float.compare(0.81f, 0.81f) == 0 &&
                        Float.compare(0.0f, 0.0f) == 0 &&
                        Float.compare(0.31f, 0.31f) == 0 &&
                        Float.compare(20.0f, 20.0f) == 0 &&
                        Float.compare(1.0f, 1.0f) == 0 &&
                        Float.compare(1.0f, 1.0f) == 0 &&
                        Float.compare(1.0f, 1.0f) == 0 &&
                        Float.compare(1.0f, 1.0f) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the effect's hash with the bit patterns of the constant floats by repeated
        // multiply-by-31 steps, so only the effect changes the result.
        return (((((((((((((((this.effect.hashCode() * 31) + Float.floatToIntBits(0.81f)) * 31) + Float.floatToIntBits(0.0f)) * 31) + Float.floatToIntBits(0.31f)) * 31) + Float.floatToIntBits(20.0f)) * 31) + Float.floatToIntBits(1.0f)) * 31) + Float.floatToIntBits(1.0f)) * 31) + Float.floatToIntBits(1.0f)) * 31) + Float.floatToIntBits(1.0f);
    }

    public String toString() {
        return "EarParameters(effect=" + this.effect + ", earWidthScale=0.81, rootTextureY=0.0, horizontalOffsetScale=0.31, outwardTiltDeg=20.0, leftSizeScale=1.0, rightSizeScale=1.0, leftAspectRatio=1.0, rightAspectRatio=1.0)";
    }
}
