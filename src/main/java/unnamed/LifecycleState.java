/*
 * A two-state flag for whether something is active or inactive.
 */
package unnamed;

public enum LifecycleState {
    ACTIVE,
    INACTIVE;

}
