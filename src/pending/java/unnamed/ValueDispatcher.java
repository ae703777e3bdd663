/*
 * Coalesces version-numbered signals into at most one pending executor run, which delivers the
 * latest value from a shared AtomicReference to a listener. post keeps only versions newer than
 * any seen. run re-reads the reference while newer versions arrive and skips values equal to the
 * last one delivered. ErrorValue goes to onError and anything else to onValue, and a cleared
 * active flag stops posting and further reads.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ValueDispatcher implements Runnable {
    // Sentinel that never equals a real value, so the first value read is always delivered
    public static final Object UNSET = new Object();

    public final Executor executor;
    public final ResultCallback9 listener;
    public final AtomicReference valueRef;

    public final AtomicBoolean active = new AtomicBoolean(true);

    /**
     * Starts at -1, so the first post with version 0 or above is accepted.
     */
    public int version = -1;

    public Object lastValue = UNSET;

    public boolean scheduled = false;

    public ValueDispatcher(AtomicReference valueRef, Executor executor, ResultCallback9 listener) {
        this.valueRef = valueRef;
        this.executor = executor;
        this.listener = listener;
    }

    public final void post(int version) {
        synchronized (this) {
            if (!active.get()) return;
            // Stale or repeated versions are dropped: after post(5), both post(3) and post(5) do
            // nothing.
            if (version <= this.version) return;
            this.version = version;
            if (this.scheduled) return;
            this.scheduled = true;
        }
        try {
            this.executor.execute(this);
        } catch (Throwable th) {
            // A rejected execute clears scheduled so a later post can retry; the version stays
            // recorded, so that retry needs a higher version.
            synchronized (this) {
                this.scheduled = false;
            }
        }
    }

    @Override
    public final void run() {
        Object value;
        int seen;

        synchronized (this) {
            if (!this.active.get()) {
                this.scheduled = false;
                return;
            }
            value = this.valueRef.get();
            seen = this.version;
        }

        // Keep delivering until no newer version was posted while the listener ran
        while (true) {
            if (!Objects.equals(this.lastValue, value)) {
                this.lastValue = value;
                if (value instanceof ErrorValue) {
                    this.listener.onError(((ErrorValue) value).error);
                } else {
                    this.listener.onValue(value);
                }
            }

            synchronized (this) {
                if (seen != this.version && this.active.get()) {
                    value = this.valueRef.get();
                    seen = this.version;
                    continue;
                }
                this.scheduled = false;
                return;
            }
        }
    }
}
