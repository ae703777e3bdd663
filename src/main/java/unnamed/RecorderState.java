/*
 * Lists nine recorder states; the enum itself defines no transitions between them.
 */
package unnamed;

public enum RecorderState {
  CONFIGURED,
  STARTED,
  PAUSED,
  STOPPING,
  PENDING_START,
  PENDING_START_PAUSED,
  PENDING_RELEASE,
  ERROR,
  RELEASED,
}
