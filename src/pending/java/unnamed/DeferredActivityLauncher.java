/*
 * Forwards start and cancel to an ActivityLauncher held in a shared AtomicReference, so callers
 * can hold this wrapper before the real launcher exists. A start while the reference is empty only
 * logs a warning and does nothing else.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredActivityLauncher extends ActivityLauncher {
    public final AtomicReference delegate;

    public DeferredActivityLauncher(AtomicReference atomicReference) {
        this.delegate = atomicReference;
    }

    @Override // unnamed.ActivityLauncher
    public final void start(Object obj, AppStateHolder appStateHolder) {
        ActivityLauncher activityLauncher = (ActivityLauncher) this.delegate.get();
        if (activityLauncher == null) {
            Logger4.warn("Operation cannot be started before fragment is in created state");
        } else {
            activityLauncher.start(obj, appStateHolder);
        }
    }

    @Override // unnamed.ActivityLauncher
    public final void cancel() {
        // getAndSet(null) clears the reference, so a stored delegate is cancelled at most once,
        // and later starts warn until a new launcher is set.
        ActivityLauncher activityLauncher = (ActivityLauncher) this.delegate.getAndSet(null);
        if (activityLauncher != null) {
            activityLauncher.cancel();
        }
    }
}
