/*
 * Holds one shared BitmapCache, created when the class loads, in a static constant.
 */
package unnamed;

public abstract class EmptyHolder {
    public static final BitmapCache EMPTY = new BitmapCache();
}
