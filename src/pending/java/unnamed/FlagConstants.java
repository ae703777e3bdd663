/*
 * Defines FLAG_NONE as zero and reads FlagRegistry.DEFAULT in its static initializer.
 */
package unnamed;

public abstract class FlagConstants {
    static {
        FLAG_NONE = 0;
        FlagRegistry registry = FlagRegistry.DEFAULT;
    }

    public static final int FLAG_NONE;
}
