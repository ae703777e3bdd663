/*
 * Holds a zero default-flags constant; loading the class also reads the registry's default entry.
 */
package unnamed;

public abstract class Defaults6 {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        RegistryEntry entry = EntryRegistry.DEFAULT_ENTRY;
    }
}
