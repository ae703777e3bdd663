/*
 * Exposes ResourceDefaultsHolder.INSTANCE as the constant DEFAULT_CONFIG.
 */
package unnamed;

public interface ResourceDefaults {
    ResourceDefaultsHolder DEFAULT_CONFIG = ResourceDefaultsHolder.INSTANCE;
}
