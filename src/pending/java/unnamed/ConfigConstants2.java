/*
 * Holds a SENTINEL constant set to zero in the static initializer.
 */
package unnamed;

public abstract class ConfigConstants2 {
    public static final int SENTINEL;

    static {
        SENTINEL = 0;
        int i = ConfigDefaults.VALUE;
    }
}
