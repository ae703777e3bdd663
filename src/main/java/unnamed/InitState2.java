/*
 * Five lifecycle states, with a separate state for initialization failure.
 */
package unnamed;

public enum InitState2 {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZING_ERROR,
    INITIALIZED,
    SHUTDOWN
}
