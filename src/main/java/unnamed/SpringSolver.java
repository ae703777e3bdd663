/*
 * Closed-form update of a critically damped spring. From the elapsed time and the current position
 * and velocity, it gives both values after that time, measured around the target.
 */
package unnamed;

public final class SpringSolver {
    public float target;
    public double damping;

    // Advances the spring by the elapsed time; returns position and velocity as packed float bits
    public final long step(long timeMillis, float position, float velocity) {
        float offset = position - this.target;
        double seconds = timeMillis / 1000.0;
        double damping = this.damping;
        double initialOffset = offset;
        double slope = damping * initialOffset + velocity;
        double exponent = -damping * seconds;
        double envelope = seconds * slope + initialOffset;
        // Offset is (x0 + (v0 + d·x0)·t)·e^(−d·t). Example: d=2, x0=1, v0=0, t=0.5 s gives slope
        // 2, envelope 2 and offset 2·e^(−1) ≈ 0.736; velocity is 2·e^(−1) − 2·0.736 ≈ −0.736.
        double newOffset = Math.exp(exponent) * envelope;
        double dampingTerm = Math.exp(exponent) * envelope * -this.damping;
        double newVelocity = Math.exp(exponent) * slope + dampingTerm;
        long positionBits = Float.floatToRawIntBits((float) (newOffset + this.target));
        // Position goes in the high 32 bits and velocity in the low 32; the mask keeps a negative
        // velocity's sign extension off the position bits.
        return Float.floatToRawIntBits((float) newVelocity) & 0xffffffffL | positionBits << 32;
    }
}
