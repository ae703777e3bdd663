/*
 * Holds one FactoryProvider, created once when the class is initialized.
 */
package unnamed;

public abstract class SharedConstants2 {
    public static final FactoryProvider SHARED_BUFFER_POOL = new FactoryProvider(21);
}
