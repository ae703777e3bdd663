/*
 * Two-argument combiner that samples the stored gradients for a density object at the float given
 * as the second argument. It passes true when mode is 0 and false for any other mode.
 */
package unnamed;

public final class LevelMapper extends AbstractLambda implements Combiner {
    public final int mode;
    public final Gradient[] gradients;

    public LevelMapper(final Gradient[] gradients, final int mode) {
        super(2);
        this.mode = mode;
        this.gradients = gradients;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return GradientSampler.sample((AbstractDensity) o, this.mode == 0, this.gradients, ((Number) o2).floatValue());
    }
}
