package unnamed;

/**
 * Empty abstract base tying camera sessions to FeatureFlags3.
 */
public abstract class AbstractCameraSession extends FeatureFlags3 {
}
