/*
 * Singleton provider that builds one config object in its constructor and returns that same object
 * from every get call.
 */
package unnamed;

public final class ProvidedConfigSupplier implements Provider3 {

    public static final ProvidedConfigSupplier INSTANCE = new ProvidedConfigSupplier();

    public final ConstantSupplier provider;

    public ProvidedConfigSupplier() {
        ProvidedConfig config = new ProvidedConfig();
        provider = new ConstantSupplier(config);
    }

    @Override
    public final ProvidedConfig get() {
        return (ProvidedConfig) provider.instance;
    }
}
