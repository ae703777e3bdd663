/*
 * Keeps a singleton plus shared AnimationSpec and AnimationConfig objects, created once at class
 * initialization.
 */
package unnamed;

public final class Coroutines {
    public static final Coroutines instance = new Coroutines();

    public static final AnimationSpec scope = AnimationFactory.create(7, null);
    public static final AnimationConfig pool = new AnimationConfig(0);

}
