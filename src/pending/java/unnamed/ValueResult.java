/*
 * Holds a result that is either a plain value or a FailureResult marker, and FailedResult may
 * carry a cause. The static helpers work on raw objects: unwrapValue maps any failure to null, and
 * getOrThrow rethrows the cause or raises an IllegalStateException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ValueResult {
    public static final FailureResult CLOSED_TOKEN = new FailureResult();

    public final Object value;

    public ValueResult(Object obj) {
        this.value = obj;
    }

    public static final Object unwrapValue(Object obj) {
        if (obj instanceof FailureResult) {
            return null;
        }
        return obj;
    }

    /**
     * Returns normally for any object that is not a FailureResult, including null.
     */
    public static final void getOrThrow(Object obj) {
        try {
            if (!(obj instanceof FailureResult)) {
                return;
            }
            if (obj instanceof FailedResult) {
                Throwable th2 = ((FailedResult) obj).cause;
                if (th2 != null) {
                    throw th2;
                }
                throw new IllegalStateException("Trying to call 'getOrThrow' on a channel closed without a cause");
            }
            throw new IllegalStateException("Trying to call 'getOrThrow' on a failed result of a non-closed channel");
        } catch (Throwable th) {
            // This also catches the IllegalStateExceptions above. sneakyThrow rethrows each one
            // unchanged, so a checked cause can escape without a throws clause.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hashing depend only on the wrapped value, so two wrappers around equal
        // values match, and a null value hashes to 0.
        if (!(obj instanceof ValueResult) || !Intrinsics.areEqual(this.value, ((ValueResult) obj).value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        if (obj != null) {
            return obj.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        // A FailedResult uses its own string form instead of the Value(...) wrapper.
        if (this.value instanceof FailedResult) {
            return ((FailedResult) this.value).toString();
        }
        StringBuilder sb = new StringBuilder("Value(");
        sb.append(this.value);
        sb.append(')');
        return sb.toString();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
