/*
 * Static helpers that throw IllegalArgumentException or IllegalStateException carrying the given
 * message.
 */
package unnamed;

public abstract class Preconditions2 {
    public static final void failIllegalArgument(String msg) {
        throw new IllegalArgumentException(msg);
    }
    public static final void failIllegalState(String msg) {
        throw new IllegalStateException(msg);
    }
}
