/*
 * Holds one shared instance of this Singleton subclass, created once when the class initializes.
 */
package unnamed;

public final class DefaultSingleton extends Singleton {
    public static final DefaultSingleton INSTANCE;

    static {
        DefaultSingleton defaultSingleton = new DefaultSingleton();
        INSTANCE = defaultSingleton;
    }
}
