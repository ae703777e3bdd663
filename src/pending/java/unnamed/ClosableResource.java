/*
 * Abstract CameraResult that must also release itself through close.
 */
package unnamed;

public abstract class ClosableResource implements CameraResult, AutoCloseable {

    public abstract void close();

}
