/*
 * Abstract AutoCloseable base with a no-argument constructor that leaves close() to its
 * subclasses.
 */
package unnamed;

public abstract class CloseableResource implements AutoCloseable {
    public CloseableResource() {
    }
}
