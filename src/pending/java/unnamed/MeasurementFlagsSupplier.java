/*
 * Singleton supplier that wraps one MeasurementFlags3 created at construction and returns that
 * same instance from every get call.
 */
package unnamed;

public final class MeasurementFlagsSupplier implements Provider3 {
    public static final MeasurementFlagsSupplier INSTANCE = new MeasurementFlagsSupplier();
    public final ConstantSupplier provider;

    public MeasurementFlagsSupplier() {
        MeasurementFlags3 flags = new MeasurementFlags3();
        provider = new ConstantSupplier(flags);
    }

    @Override
    public final Object get() {
        return provider.instance;
    }
}
