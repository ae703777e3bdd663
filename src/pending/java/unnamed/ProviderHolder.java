/*
 * Singleton provider that always returns the one ProvidedValue created with the holder and kept in
 * a ConstantSupplier.
 */
package unnamed;

public final class ProviderHolder implements Provider3 {

    public static final ProviderHolder INSTANCE = new ProviderHolder();
    public final ConstantSupplier provider = new ConstantSupplier(new ProvidedValue());

    @Override
    public final Object get() {
        return (ProvidedValue) provider.value;
    }
}
