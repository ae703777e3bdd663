/*
 * CompletableFuture tied to a CancelHandle: cancel(true) cancels the handle first and then marks
 * the future cancelled, while cancel(false) only marks the future.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class CancellableFuture extends CompletableFuture {
    public final CancelHandle task;

    public CancellableFuture(CancelHandle cancelHandle) {
        this.task = cancelHandle;
    }

    @Override // java.util.concurrent.CompletableFuture
    public final boolean cancel(boolean mayInterruptIfRunning) {
        if (mayInterruptIfRunning) {
            this.task.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
