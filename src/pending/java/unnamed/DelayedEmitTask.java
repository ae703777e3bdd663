package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One delayed emission of a value; it emits only if its version still matches the emitter's
 * current version when it runs.
 */
public final class DelayedEmitTask extends AtomicReference<Disposable> implements Runnable, Disposable {

    public final long version;

    public final DelayedEmitter emitter;

    public final Object value;

    public final AtomicBoolean done = new AtomicBoolean();

    public DelayedEmitTask(Object value, long version, DelayedEmitter debounceEmitterObserver) {
        this.value = value;
        this.version = version;
        this.emitter = debounceEmitterObserver;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void run() {
        // The done flag ensures each task body runs at most once, even if it is triggered more
        // than once.
        if (!this.done.compareAndSet(false, true)) {
            return;
        }
        DelayedEmitter emitter = this.emitter;
        long version = this.version;
        Object value = this.value;
        // Only the latest scheduled value is emitted
        if (version == emitter.currentVersion) {
            emitter.observer.onNext(value);
            DisposableHelper.dispose(this);
        }
    }
}
