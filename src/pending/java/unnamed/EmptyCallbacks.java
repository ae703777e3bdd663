package unnamed;

/**
 * Callbacks implementation that overrides nothing.
 */
public final class EmptyCallbacks implements Callbacks {
}
