/*
 * Turns a remote call into a Single through create.
 */
package unnamed;

public interface ResultFactory2 {
    Single create(AbstractRemoteCall remoteCall);
}
