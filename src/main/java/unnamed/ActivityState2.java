/*
 * Two-state flag distinguishing an active condition from an inactive one.
 */
package unnamed;

public enum ActivityState2 {
    ACTIVE,
    INACTIVE
}
