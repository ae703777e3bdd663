/*
 * Static checks that report a null reference or a false condition through CaseDispatcher with the
 * given message. The one-argument form uses a default message.
 */
package unnamed;

public abstract class Preconditions5 {
	public static final ConcurrentQueue checkLock;

	public static void checkNotNull(Object reference) {
		checkNotNull(reference, "Argument must not be null");
	}

	public static void checkNotNull(Object reference, String message) {
		if (reference == null) {
			CaseDispatcher.throwNullPointer(message);
		}
	}

	public static void checkArgument(boolean condition, String message) {
		if (!condition) {
			CaseDispatcher.throwIllegalArgument(message);
		}
	}

	static {
		checkLock = new ConcurrentQueue(14);
	}
}
