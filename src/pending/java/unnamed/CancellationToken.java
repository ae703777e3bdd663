/*
 * Thread-safe one-way cancellation flag: once set it stays set, and throwIfCancelled turns a set
 * flag into an InterruptedNlpException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CancellationToken implements Cancellable {
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    @Override
    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final boolean tryCancel() {
        // compareAndSet lets only the first caller get true, so work tied to cancelling runs once
        // even when callers race.
        return cancelled.compareAndSet(false, true);
    }

    @Override
    public final void throwIfCancelled() {
        if (cancelled.get()) {
            throw new InterruptedNlpException();
        }
    }
}
