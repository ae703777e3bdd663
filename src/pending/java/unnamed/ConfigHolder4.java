/*
 * Provides one shared instance whose store starts from DEFAULT_CONFIG, which is built from true
 * and two nulls.
 */
package unnamed;

public final class ConfigHolder4 {
    public static final ConfigValue DEFAULT_CONFIG = new ConfigValue(true, null, null);
    public static final ConfigHolder4 INSTANCE = new ConfigHolder4();
    public final TaskState store = new TaskState(DEFAULT_CONFIG);
}
