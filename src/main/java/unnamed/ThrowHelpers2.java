/*
 * Static helpers that each throw an unchecked exception with the given message and never return
 * normally.
 */
package unnamed;

public abstract class ThrowHelpers2 {
    public static final void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * Declared to return Void so a call can sit where a value is expected, yet it still only
     * throws.
     */
    public static final Void throwIllegalArgumentNothing(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static final void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
