package unnamed;

/**
 * Immutable holder for a single CoroutineHolder reference, set once in the constructor.
 */
public final class ConfigHolder7 {
    public final CoroutineHolder config;

    public ConfigHolder7(CoroutineHolder c) {
        this.config = c;
    }
}
