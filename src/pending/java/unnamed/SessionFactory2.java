/*
 * Single-method factory: create returns a SessionHandle.
 */
package unnamed;

public interface SessionFactory2 {
    SessionHandle create();
}
