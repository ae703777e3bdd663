/*
 * Both helpers always throw: an IllegalArgumentException or an IllegalStateException that carries
 * the given message.
 */
package unnamed;

public abstract class Preconditions6 {
    public static final void checkArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void checkState(String message) {
        throw new IllegalStateException(message);
    }
}
