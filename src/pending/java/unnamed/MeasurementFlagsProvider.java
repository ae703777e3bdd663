/*
 * Singleton provider that builds one MeasurementFlags5 when constructed, wraps it in a
 * ConstantSupplier, and returns that same instance from every get call.
 */
package unnamed;

public final class MeasurementFlagsProvider implements Provider3 {
    public static final MeasurementFlagsProvider INSTANCE = new MeasurementFlagsProvider();
    public final ConstantSupplier provider;

    public MeasurementFlagsProvider() {
        MeasurementFlags5 flags = new MeasurementFlags5();
        this.provider = new ConstantSupplier(flags);
    }

    @Override
    public final Object get() {
        return (MeasurementFlags5) this.provider.instance;
    }
}
