/*
 * Null-tolerant equality: true for the same reference or both null, otherwise a.equals(b).
 */
package unnamed;

public abstract class ObjectUtils {
    public static boolean equalsSafe(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
