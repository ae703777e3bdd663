/*
 * Estimates the velocity of one axis from timed samples. addPosition writes each sample into a
 * 20-slot ring buffer. getVelocity walks back from the newest sample, keeps those inside the time
 * window, and fits them with an impulse (kinetic-energy) estimate or a least-squares fit. It then
 * multiplies by 1000 and clamps to plus or minus maximumVelocity. Strategy and the differential
 * flag are fixed at construction; a differential axis treats each sample value as a displacement
 * rather than a position.
 */
package unnamed;

public final class VelocityTracker2 {

    public final UpdateStrategy strategy;
    public final boolean isDifferential;
    /**
     * 2 for Impulse and 3 for Lsq2; with fewer collected samples the velocity is 0.
     */
    public final int minSampleCount;
    public final DataPointAtTime[] samples;
    /**
     * Slot of the newest sample; it starts at 0, so the first addPosition writes slot 1.
     */
    public int currentIndex;
    /**
     * xValues and timeValues are scratch arrays refilled by each getVelocity with the newest
     * sample at index 0; times are stored as zero or negative offsets from the newest.
     */
    public final float[] xValues;
    public final float[] timeValues;
    /**
     * Receives the least-squares coefficients; index 1 is read as the velocity.
     */
    public final float[] coefficients;

    public VelocityTracker2(boolean isDifferential, UpdateStrategy strategy) {
        this.strategy = strategy;
        this.isDifferential = isDifferential;
        // A differential axis accepts only Impulse; any strategy other than Impulse or Lsq2 is
        // rejected by the switch below.
        if (isDifferential && strategy.equals(UpdateStrategy.Lsq2)) {
            ThrowHelpers.throwIllegalState("Lsq2 not (yet) supported for differential axes");
            throw null;
        }
        int minSamples = 2;
        switch (strategy) {
            case Impulse:
                break;
            case Lsq2:
                minSamples = 3;
                break;
            default:
                ThrowHelpers.throwNoWhenBranchMatched();
                throw null;
        }
        minSampleCount = minSamples;

        int size = 20;
        samples = new DataPointAtTime[size];
        xValues = new float[size];
        timeValues = new float[size];
        coefficients = new float[3];
    }

    public final void addPosition(long time, float dataPoint) {
        // Samples are kept in a ring buffer of 20 entries.
        int index = (this.currentIndex + 1) % 20;
        this.currentIndex = index;
        DataPointAtTime[] samples = this.samples;
        DataPointAtTime sample = samples[index];
        // A slot gets its object on first use and is overwritten in place afterwards, so no new
        // objects are created after 20 additions.
        if (sample == null) {
            DataPointAtTime created = new DataPointAtTime();
            created.time = time;
            created.dataPoint = dataPoint;
            samples[index] = created;
            return;
        }
        sample.time = time;
        sample.dataPoint = dataPoint;
    }

    public final float getVelocity(float maximumVelocity) {

        // NaN fails this test as well as zero and negatives.
        if (!(maximumVelocity > 0.0F)) {
            Preconditions2.throwIllegalArgument("maximumVelocity should be a positive value. You specified=" + maximumVelocity);
        }

        int index = currentIndex;
        DataPointAtTime[] samples = this.samples;
        // Before any addPosition the newest slot, 0, is empty and the velocity is 0.
        DataPointAtTime newestSample = samples[index];
        float velocity;
        if (newestSample != null) {
            int count = 0;
            DataPointAtTime previousSample = newestSample;
            // Collect recent samples, newest first, until one is too old or too far from its neighbour.
            do {
                DataPointAtTime sample = samples[index];
                if (sample == null) {
                    break;
                }
                long newestTime = newestSample.time;
                long sampleTime = sample.time;
                float age = newestTime - sampleTime;
                float gap = Math.abs(sampleTime - previousSample.time);
                // For Impulse on a position axis previousSample stays the newest, so the gap
                // equals the age: times 60, 30, 0 keep 60 and 30 and stop at 0 (gap 60 > 40).
                // Otherwise gaps are to the previous kept sample: times 100, 70, 40, 10 give gaps
                // of 30 and ages up to 90, so all four are kept.
                previousSample = strategy != UpdateStrategy.Lsq2 && !isDifferential ? newestSample : sample;
                if (age > 100.0F || gap > 40.0F) {
                    break;
                }
                xValues[count] = sample.dataPoint;
                // Stored as negative ages so the newest sample sits at time 0.
                timeValues[count] = -age;
                // Steps back through the ring, wrapping from slot 0 to slot 19.
                index = (index == 0 ? 20 : index) - 1;
            } while (++count < 20);

            if (count >= minSampleCount) {
                float result;
                switch (strategy) {
                    case Impulse: {
                        // Accumulate kinetic energy between consecutive samples and convert it back to a velocity.
                        int last = count - 1;
                        float previousTime = timeValues[last];
                        int i = last;
                        float work = 0.0F;
                        // Walks from the oldest collected sample toward the newest; pairs with
                        // equal times add nothing.
                        while (i > 0) {
                            int prior = i - 1;
                            float time = timeValues[prior];
                            if (previousTime != time) {
                                // Both parts are older minus newer: x 0 at t -20 and x 10 at t 0
                                // give (0 - 10) / (-20 - 0) = 0.5. On a differential axis the
                                // newer sample's own value is the displacement.
                                float current = (isDifferential ? -xValues[prior] : xValues[i] - xValues[prior]) / (previousTime - time);
                                float delta = current - Math.signum(work) * (float) Math.sqrt(Math.abs(work) * 2.0F);
                                work += Math.abs(current) * delta;
                                // Only the interval ending at the oldest sample is halved; if that
                                // pair has equal times, no halving happens.
                                if (i == last) {
                                    work *= 0.5F;
                                }
                            }
                            i--;
                            previousTime = time;
                        }
                        // Converts energy back to a signed velocity: one interval at 0.5 gives
                        // work 0.25, halved to 0.125, and sqrt(2 × 0.125) = 0.5.
                        result = Math.signum(work) * (float) Math.sqrt(Math.abs(work) * 2.0F);
                        break;
                    }
                    case Lsq2: {
                        result = 0.0F;
                        try {
                            float[] coefficients = this.coefficients;
                            // The fit runs over times relative to the newest sample, so
                            // coefficient 1 is the slope there; if the solver throws
                            // IllegalArgumentException the result stays 0.
                            LeastSquaresFit.solve(timeValues, xValues, count, coefficients);
                            result = coefficients[1];
                            break;
                        } catch (IllegalArgumentException e) {
                            break;
                        }
                    }
                    default:
                        ThrowHelpers.throwNoWhenBranchMatched();
                        return 0.0F;
                }
                // Multiplied by 1000, so 0.5 becomes 500.
                velocity = result * 1000.0F;
            } else {
                velocity = 0.0F;
            }
        } else {
            velocity = 0.0F;
        }

        // Zero and NaN both give 0; any other value is clamped to the range from -maximumVelocity
        // to maximumVelocity, e.g. 500 with a maximum of 400 gives 400.
        if (velocity == 0.0F || Float.isNaN(velocity)) {
            velocity = 0.0F;
        } else if (velocity > 0.0F) {
            if (velocity > maximumVelocity) {
                velocity = maximumVelocity;
            }
        } else {
            float minimumVelocity = -maximumVelocity;
            if (velocity < minimumVelocity) {
                velocity = minimumVelocity;
            }
        }

        return velocity;
    }

    public VelocityTracker2() {
        // Defaults to a differential axis with the Impulse strategy.
        this(true, UpdateStrategy.Impulse);
    }
}
