/*
 * Completes a future held through gate.delegate from outside. set, setException and cancel each
 * record an attempt and forward to the delegate; when it accepts, the tag, gate and signal
 * references are dropped, so later calls return false and do nothing. If the object is finalized
 * while the delegate is still pending, the delegate is failed with a CompletionError naming the
 * tag, and signal is set to null when no completion was ever tried.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class FutureCompleter2 {
    /**
     * Set by every completion call, whether or not it succeeds; once true, finalize leaves signal
     * alone.
     */
    public boolean attempted;

    public FutureCompleter gate;
    public Object tag;

    public PreviewTag signal;

    /**
     * Does nothing after a successful completion, because signal is then null.
     */
    public final void addListener(Runnable r, Executor executor) {
        SettableFutureBase future = this.signal;
        if (future != null) {
            future.addListener(r, executor);
        }
    }

    public final boolean set(Object o) {
        this.attempted = true;
        FutureCompleter futureCompleter = this.gate;
        // Returns false without effect when gate is already null, for example after an earlier
        // successful set.
        boolean z = futureCompleter != null && futureCompleter.delegate.set(o);
        if (z) {
            this.tag = null;
            this.gate = null;
            this.signal = null;
        }
        return z;
    }

    public final void cancel() {
        this.attempted = true;
        FutureCompleter futureCompleter = this.gate;
        // The references are kept when the delegate's cancel(true) returns false.
        if (futureCompleter == null || !futureCompleter.delegate.cancel(true)) {
            return;
        }
        this.tag = null;
        this.gate = null;
        this.signal = null;
    }

    public final boolean setException(Throwable th) {
        this.attempted = true;
        FutureCompleter futureCompleter = this.gate;
        boolean z = futureCompleter != null && futureCompleter.delegate.setException(th);
        if (z) {
            this.tag = null;
            this.gate = null;
            this.signal = null;
        }
        return z;
    }

    @Override
    public final void finalize() {
        // A gate still present means no completion succeeded, so an unfinished delegate is failed
        // rather than left pending forever.
        FutureCompleter futureCompleter = this.gate;
        if (futureCompleter != null && !futureCompleter.delegate.isDone()) {
            futureCompleter.setFailure(new CompletionError("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + this.tag, 2));
        }
        if (this.attempted) {
            return;
        }
        SettableFutureBase future = this.signal;
        if (future != null) {
            future.set(null);
        }
    }
}
