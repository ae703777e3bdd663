/*
 * Immutable pair of float coefficients with value-based equality, hashing and a readable toString.
 */
package unnamed;

public final class FlingResult {

    public final float distanceCoefficient;

    public final float velocityCoefficient;

    public FlingResult(float distanceCoefficient, float velocityCoefficient) {
        this.distanceCoefficient = distanceCoefficient;
        this.velocityCoefficient = velocityCoefficient;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof FlingResult))
            return false;
        FlingResult flingResult = (FlingResult) other;
        // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, so equals
        // agrees with the bit-based hashCode below.
        if (Float.compare(this.distanceCoefficient, flingResult.distanceCoefficient) != 0)
            return false;
        return (Float.compare(this.velocityCoefficient, flingResult.velocityCoefficient) == 0);
    }

    @Override
    public final int hashCode() {
        int result = Float.floatToIntBits(this.distanceCoefficient);
        return result * 31 + Float.floatToIntBits(this.velocityCoefficient);
    }

    @Override
    public final String toString() {
        return "FlingResult(distanceCoefficient=" + this.distanceCoefficient + ", velocityCoefficient=" + this.velocityCoefficient + ')';
    }
}
