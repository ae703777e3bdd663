/*
 * Computes spring-driven animation values, velocities and a settle duration, and exposes range
 * bounds taken from a held object. Depending on the constructor, state is a SpringSolver built
 * from a stiffness, a Subscription taken from the head of a list, or a given Spring. Each method
 * casts state to the type it uses, so the spring methods need a SpringSolver and the range methods
 * a Subscription. threshold scales distances when estimating duration and is -1 after the list
 * constructor.
 */
package unnamed;

import java.util.List;

public final class SpringMotionSpec implements RangeBounds, Animatable2 {

    public float threshold;

    public final Object state;

    /**
     * Starts the solver at final position 1, then sets its natural frequency to the square root of
     * stiffness: stiffness 100 gives 10, and a negative stiffness gives NaN.
     */
    public SpringMotionSpec(float stiffness, float threshold) {
        this.threshold = threshold;
        SpringSolver springSolver = new SpringSolver();
        springSolver.finalPosition = 1.0f;
        double defaultFrequency = Math.sqrt(50.0d);
        springSolver.naturalFrequency = defaultFrequency;
        if (((float) (defaultFrequency * defaultFrequency)) <= 0.0f) {
            Preconditions4.checkArgument("Spring stiffness constant must be positive.");
        }
        springSolver.naturalFrequency = Math.sqrt(stiffness);
        this.state = springSolver;
    }

    @Override
    public final boolean setThreshold(float threshold) {
        if (this.threshold == threshold) {
            return true;
        }
        this.threshold = threshold;
        return false;
    }

    @Override
    public final Subscription getSubscription() {
        return (Subscription) this.state;
    }

    @Override
    public final boolean contains(float value) {
        return !((Subscription) this.state).isEmpty();
    }

    @Override
    public final float getEndVelocity(float initialValue, float targetValue, float initialVelocity) {
        return 0.0f;
    }

    @Override
    public final float getVelocityFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        // Integer division truncates to whole milliseconds, so 16,666,667 ns becomes 16 ms. The
        // solver's final position is moved to targetValue before each query.
        long playTimeMillis = playTimeNanos / 1000000;
        SpringSolver springSolver = (SpringSolver) this.state;
        springSolver.finalPosition = targetValue;
        // the low 32 bits of the packed result hold the velocity
        return Float.intBitsToFloat((int) (springSolver.updateValues(playTimeMillis, initialValue, initialVelocity) & 4294967295L));
    }

    @Override
    public final float getValueFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        long playTimeMillis = playTimeNanos / 1000000;
        SpringSolver springSolver = (SpringSolver) this.state;
        springSolver.finalPosition = targetValue;
        // the high 32 bits of the packed result hold the value
        return Float.intBitsToFloat((int) (springSolver.updateValues(playTimeMillis, initialValue, initialVelocity) >> 32));
    }

    @Override
    public final AnimationState vectorize(Client client) {
        return new BluetoothController(this);
    }

    @Override
    public final float getMax() {
        return ((Subscription) this.state).getMax();
    }

    @Override
    public final float getMin() {
        return ((Subscription) this.state).getMin();
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final long getDurationNanos(float initialValue, float targetValue, float initialVelocity) {
        double naturalFrequency = ((SpringSolver) this.state).naturalFrequency;
        float threshold = this.threshold;
        double stiffness = (float) (naturalFrequency * naturalFrequency);
        double scaledVelocity = initialVelocity / threshold;
        double scaledDisplacement = (initialValue - targetValue) / threshold;
        double dampingCoefficient = Math.sqrt(stiffness) * 2.0d;
        double discriminant = dampingCoefficient * dampingCoefficient - stiffness * 4.0d;
        double discriminantRoot = discriminant < 0.0d ? 0.0d : Math.sqrt(discriminant);
        if (discriminant < 0.0d) {
            Math.sqrt(Math.abs(discriminant));
        }
        double root = (-dampingCoefficient + discriminantRoot) * 0.5d;
        long durationMillis;
        // A spring already at rest on the target takes no time.
        if (scaledDisplacement == 0.0d && scaledVelocity == 0.0d) {
            durationMillis = 0L;
        } else {
            // Flips the velocity when displacement is negative so the rest works with a positive
            // displacement: initial -4, target 0, velocity 2 and threshold 1 give displacement 4
            // and velocity -2.
            double velocity = scaledDisplacement < 0.0d ? -scaledVelocity : scaledVelocity;
            double displacement = Math.abs(scaledDisplacement);
            double decay = root * displacement;
            double coefficient = velocity - decay;
            // The first guess is the time for the decay factor alone to fall to 1/displacement;
            // the log loop below gives a second guess.
            double estimate = Math.log(Math.abs(1.0d / displacement)) / root;
            double log;
            double initialLog = log = Math.log(Math.abs(1.0d / coefficient));
            for (int i = 0; i < 6; i++) {
                log = initialLog - Math.log(Math.abs(log / root));
            }
            double secondEstimate = log / root;
            // take the larger estimate when both are finite
            if ((Double.doubleToRawLongBits(estimate) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                if ((Double.doubleToRawLongBits(secondEstimate) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                    estimate = Math.max(estimate, secondEstimate);
                }
            } else {
                estimate = secondEstimate;
            }
            // Finds the time where the response's slope is zero and the value there. If that
            // extreme lies at or below -1, the response overshoots by a threshold or more, so the
            // target becomes the crossing at -1 (targetOffset 1) with a fresh starting guess.
            double inflectionTime = -(decay + coefficient) / (root * coefficient);
            double inflectionExponent = root * inflectionTime;
            double decayedDisplacement = Math.exp(inflectionExponent) * displacement;
            double inflectionValue = Math.exp(inflectionExponent) * (coefficient * inflectionTime) + decayedDisplacement;
            boolean isNaN = Double.isNaN(inflectionTime);
            double targetOffset = -1.0d;
            if (!isNaN && !(inflectionTime <= 0.0d)) {
                if (inflectionTime > 0.0d && -inflectionValue < 1.0d) {
                    // With a negative coefficient and no large overshoot, Newton's method starts
                    // from time zero.
                    if (coefficient < 0.0d && displacement > 0.0d) {
                        estimate = 0.0d;
                    }
                } else {
                    estimate = -(2.0d / root) - displacement / coefficient;
                    targetOffset = 1.0d;
                }
            }
            double delta = Double.MAX_VALUE;
            int iterations = 0;
            // refine the estimate with Newton's method
            while (delta > 0.001d && iterations < 100) {
                iterations++;
                double exponent = root * estimate;
                // Solves e^(root·t)·(coefficient·t + displacement) + targetOffset = 0 using the
                // derivative e^(root·t)·((root·t + 1)·coefficient + decay), stopping once a step
                // is under 0.001 s or after 100 steps.
                double next = estimate - (Math.exp(exponent) * (coefficient * estimate + displacement) + targetOffset) / (Math.exp(exponent) * ((exponent + 1.0d) * coefficient + decay));
                delta = Math.abs(estimate - next);
                estimate = next;
            }
            // Seconds become truncated milliseconds and then nanoseconds: 0.3507 s gives 350 ms
            // and 350,000,000 ns.
            durationMillis = (long) (estimate * 1000.0d);
        }
        return durationMillis * 1000000L;
    }

    /**
     * Takes the first element as state, so an empty list throws; threshold starts at -1.
     */
    public SpringMotionSpec(List list) {
        this.threshold = -1.0f;
        this.state = (Subscription) list.get(0);
    }

    public SpringMotionSpec(Spring spring, float threshold) {
        this.state = spring;
        this.threshold = threshold;
    }
}
