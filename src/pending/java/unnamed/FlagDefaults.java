/*
 * Exposes a zero default flag value and makes FlagHolder load whenever this class loads.
 */
package unnamed;

public abstract class FlagDefaults {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;

        FlagHolder holder = FlagHolder.INSTANCE;
    }
}
