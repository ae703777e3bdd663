/*
 * Static helpers that unconditionally throw, as IllegalArgumentException or IllegalStateException,
 * carrying the caller's message.
 */
package unnamed;

public abstract class Checks2 {
    public static final void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void failState(String message) {
        throw new IllegalStateException(message);
    }
}
