/*
 * Keeps a scale factor and, when invoked, applies it to the Dispatcher it is given.
 */
package unnamed;

public final class FloatApplier implements Applier {
    public final float scale;

    public FloatApplier(float scale) {
        this.scale = scale;
    }

    @Override
    public final void invoke(Object obj) {
        ((Dispatcher) obj).applyScale(this.scale);
    }
}
