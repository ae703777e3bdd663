/*
 * Provider that returns the one MeasurementFlags6 created for INSTANCE and held in a
 * ConstantSupplier.
 */
package unnamed;

public final class SingletonProvider implements Provider3 {

    public static final SingletonProvider INSTANCE = new SingletonProvider();

    public final ConstantSupplier provider;

    public SingletonProvider() {
        MeasurementFlags6 industrialInitializer = new MeasurementFlags6();
        this.provider = new ConstantSupplier(industrialInitializer);
    }

    /**
     * Reading INSTANCE forces class initialization, so the shared object exists after this call.
     */
    public static void initialize() {
        MeasurementFlags6 initializedInitializer =
                (MeasurementFlags6) INSTANCE.provider.instance;
    }

    @Override
    public final Object get() {
        return (MeasurementFlags6) this.provider.instance;
    }
}
