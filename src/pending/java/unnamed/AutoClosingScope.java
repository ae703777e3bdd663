/*
 * Ties close() to the lifecycle ON_DESTROY event through its annotation, merging the closeable and
 * lifecycle-listener roles.
 */
package unnamed;

public interface AutoClosingScope extends SizedCloseable, LifecycleListener {
    @Override
    @OnLifecycleCallback(LifecycleEvent.ON_DESTROY)
    void close();
}
