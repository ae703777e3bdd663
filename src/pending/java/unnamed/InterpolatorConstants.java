/*
 * The static initializer creates three ControlPoint instances and sets DEFAULT_CONFIG to a
 * HandlerUtils built with 9.
 */
package unnamed;

public abstract class InterpolatorConstants {
    public static final HandlerUtils DEFAULT_CONFIG;

    static {
        new ControlPoint(0.4f, 0.2f);
        new ControlPoint(0.0f, 0.2f);
        new ControlPoint(0.4f, 1.0f);
        DEFAULT_CONFIG = new HandlerUtils(9);
    }
}
