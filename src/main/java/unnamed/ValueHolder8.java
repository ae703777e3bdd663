/*
 * Interface for an object that exposes one value through get().
 */
package unnamed;

public interface ValueHolder8 {
    Object get();
}
