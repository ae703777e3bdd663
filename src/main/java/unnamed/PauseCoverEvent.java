/*
 * An immutable value whose only state, enabled, is set once in the constructor and read directly
 * as a public field.
 */
package unnamed;

/**
 * Holds one fixed boolean flag.
 */
public final class PauseCoverEvent {
    public final boolean enabled;

    public PauseCoverEvent(boolean enabled) {
        super();
        this.enabled = enabled;
    }
}
