/*
 * Single-method contract reporting an int size for a given object.
 */
package unnamed;

public interface SizeProvider {
    int sizeOf(Object obj);
}
