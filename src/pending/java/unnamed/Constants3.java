/*
 * Holds a zero constant and reads SharedConfig.DEFAULT during static initialization.
 */
package unnamed;

public abstract class Constants3 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        SharedConfig config = SharedConfig.DEFAULT;
    }
}
