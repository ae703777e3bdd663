/*
 * Captures the SessionConfig that a ConfigSource2 holds when this holder is constructed.
 */
package unnamed;

public final class SessionConfigHolder {
    public final SessionConfig config;

    public SessionConfigHolder(ConfigSource2 source) {
        this.config = source.config;
    }
}
