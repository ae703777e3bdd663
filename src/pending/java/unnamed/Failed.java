/*
 * Wraps a FailureInfo as a ResultState. Two Failed values are equal exactly when their failures
 * are equal, and the hash is the failure's own hash.
 */
package unnamed;

public final class Failed implements ResultState {
    public final FailureInfo failure;

    public Failed(FailureInfo failureInfo) {
        this.failure = failureInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Failed) && this.failure.equals(((Failed) obj).failure);
    }

    @Override
    public int hashCode() {
        return this.failure.hashCode();
    }

    public String toString() {
        return "Failed(failure=" + this.failure + ')';
    }
}
