/*
 * Holds the NONE constant, 0; class loading also creates a ZeroHolder(0) that is not kept.
 */
package unnamed;

public abstract class Defaults {
    public static final int NONE = 0;

    static {
        new ZeroHolder(0);
    }
}
