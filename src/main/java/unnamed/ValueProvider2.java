/*
 * Supplies one value, typed only as Object, through get().
 */
package unnamed;

public interface ValueProvider2 {
    Object get();
}
