/*
 * Exposes SdkInitializer.INSTANCE as the shared interface constant defaultInstance.
 */
package unnamed;

public interface ProviderDefaults {
    public static final SdkInitializer defaultInstance = SdkInitializer.INSTANCE;
}
