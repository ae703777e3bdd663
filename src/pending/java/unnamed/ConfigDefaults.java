/*
 * Abstract holder that exposes one shared, default-constructed ConfigValue as a constant.
 */
package unnamed;

public abstract class ConfigDefaults {
   public static final ConfigValue EMPTY_CONFIG = new ConfigValue();
}
