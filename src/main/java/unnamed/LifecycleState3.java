/*
 * Declares three lifecycle constants: configured, started and released.
 */
package unnamed;

public enum LifecycleState3 {
  CONFIGURED,

  STARTED,

  RELEASED
}
