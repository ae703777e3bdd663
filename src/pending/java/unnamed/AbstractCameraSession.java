package unnamed;

/**
 * Empty abstract base tying camera sessions to BuildFlags.
 */
public abstract class AbstractCameraSession extends BuildFlags {
}
