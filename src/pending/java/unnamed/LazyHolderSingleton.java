package unnamed;

/**
 * Shared singleton that builds one MeasurementFlags instance when the class initializes. It wraps
 * that instance in a ConstantSupplier, so get always returns the same object.
 */
public final class LazyHolderSingleton implements InstanceProvider {
    public static final LazyHolderSingleton INSTANCE = new LazyHolderSingleton();
    public final ConstantSupplier lazyValue;

    public LazyHolderSingleton() {
        MeasurementFlags flags = new MeasurementFlags();
        lazyValue = new ConstantSupplier(flags);
    }

    /**
     * Reading the value forces class initialization; the result itself is discarded.
     */
    public static void ensureInitialized() {
        MeasurementFlags flags = (MeasurementFlags) INSTANCE.lazyValue.value;
    }

    @Override
    public final Object get() {
        return (MeasurementFlags) lazyValue.value;
    }
}
