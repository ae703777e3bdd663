/*
 * Singleton Provider3 that creates one DefaultComponent when it is constructed, wraps it in a
 * ConstantSupplier, and returns the held instance, cast back, from get().
 */
package unnamed;

public final class DefaultComponentProvider implements Provider3 {
    public static final DefaultComponentProvider INSTANCE = new DefaultComponentProvider();
    public final ConstantSupplier holder;

    public DefaultComponentProvider() {
        DefaultComponent instance = new DefaultComponent();
        this.holder = new ConstantSupplier(instance);
    }

    @Override
    public final Object get() {
        DefaultComponent component = (DefaultComponent) this.holder.instance;
        return component;
    }
}
