/*
 * Supplies a value on request through its single provide method, typed as Object.
 */
package unnamed;

public interface ValueProvider {
    Object provide();
}
