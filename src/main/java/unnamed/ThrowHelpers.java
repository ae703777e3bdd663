/*
 * Static helpers that each throw a runtime exception with the given message, so none of them ever
 * returns normally.
 */
package unnamed;

public abstract class ThrowHelpers {
	public static final void throwIllegalArgument(String message) {
	  throw new IllegalArgumentException(message);
	}

	public static final void throwIllegalState(String message) {
	  throw new IllegalStateException(message);
	}

	/**
	 * The Void return type lets a call sit in an expression or return statement, yet it still
	 * always throws.
	 */
	public static final Void throwIllegalStateAsVoid(String message) {
	  throw new IllegalStateException(message);
	}

	public static final void throwIndexOutOfBounds(String message) {
	  throw new IndexOutOfBoundsException(message);
	}
}
