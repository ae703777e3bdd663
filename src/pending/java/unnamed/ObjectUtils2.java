/*
 * Holds a shared FactoryProvider built with 9, and equal: same reference or both null match; a
 * null a never matches a non-null b.
 */
package unnamed;

public abstract class ObjectUtils2 {
    public static final FactoryProvider cache = new FactoryProvider(9);

    public static boolean equal(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || !a.equals(b)) {
            return false;
        }
        return true;
    }
}
