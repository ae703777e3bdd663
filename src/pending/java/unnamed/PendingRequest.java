/*
 * Tracks one pending delegate and one expected token for an owner, and cancellation cannot be
 * undone. After cancel, setPending and clearPending do nothing, hasPending returns false and
 * consumeToken returns false.
 */
package unnamed;

public final class PendingRequest {
    public final RenderMode owner;
    public volatile boolean cancelled;
    public volatile DelegateType pending;
    public Long expectedToken;
    public boolean dispatched;
    public long timestamp;

    public PendingRequest(RenderMode owner) {
        this.owner = owner;
    }

    /**
     * Synchronized with cancel, so this set cannot store a value after cancellation.
     */
    public final synchronized void setPending(DelegateType settings) {
        if (this.cancelled) {
            return;
        }
        this.pending = settings;
    }

    public final synchronized void clearPending() {
        if (this.cancelled) {
            return;
        }
        this.pending = null;
    }

    public final synchronized void cancel() {
        this.cancelled = true;
        this.pending = null;
        this.expectedToken = null;
    }

    /**
     * Reads the volatile fields without the lock, so the answer may be out of date by the time the
     * caller acts on it.
     */
    public final boolean hasPending() {
        return !this.cancelled && this.pending != null;
    }

    // Clears the expected token when it matches the given one.
    public final boolean consumeToken(long token) {
        // A matching token succeeds once: a second call with the same token returns false because
        // the first call cleared it.
        synchronized (this) {
            if (!this.cancelled) {
                Long expected = this.expectedToken;
                if (expected != null && expected.longValue() == token) {
                    this.expectedToken = null;
                    return true;
                }
            }
            return false;
        }
    }
}
