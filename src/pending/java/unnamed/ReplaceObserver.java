/*
 * Holds the current Disposable for an ObservableTask. While active, it passes each new Disposable
 * to the task's target through reset; run hands this object back to the handler's clearIfUnused.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ReplaceObserver extends AtomicReference implements Runnable, Consumer {
    public final ObservableTask handler;

    public boolean active;
    public boolean done;
    public long requested;

    public ReplaceObserver(ObservableTask handler) {
        this.handler = handler;
    }

    @Override
    public void accept(Object d) {
        // The new Disposable is stored first. The active check and the reset then run while
        // holding the handler's monitor, so they do not interleave with other blocks synchronised
        // on it.
        DisposableHelper.replace(this, (Disposable) d);
        synchronized (this.handler) {
            if (this.active) {
                ((ResettableSource) ((ConnectableSource) this.handler.target)).reset((Disposable) d);
            }
        }
    }

    public void run() {
        this.handler.clearIfUnused(this);
    }
}
