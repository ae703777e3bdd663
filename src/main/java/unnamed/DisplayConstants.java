/*
 * Holds one static float, ratio, computed once as 0.125 divided by 18.
 */
package unnamed;

public abstract class DisplayConstants {
    public static final float ratio;

    static {
        ratio = 0.125f / 18.0f;
    }
}
