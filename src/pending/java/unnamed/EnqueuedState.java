/*
 * Immutable wrapper around a WorkPending. Equality and hash code delegate to the wrapped value, so
 * two states holding equal pending work compare equal. pending must be non-null for equals and
 * hashCode to work. toString prints the state as Enqueued(pending=...).
 */
package unnamed;

public final class EnqueuedState {
    public final WorkPending pending;

    public EnqueuedState(WorkPending workPending) {
        super();
        this.pending = workPending;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        return other instanceof EnqueuedState && this.pending.equals(((EnqueuedState)other).pending);
    }

    @Override
    public int hashCode() {
        return this.pending.hashCode();
    }

    @Override
    public String toString() {
        return "Enqueued(pending=" + pending + ')';
    }
}
