/*
 * Ties a registered callback to a lifecycle. It observes the lifecycle from construction,
 * registers the callback with the registry on each start and cancels that registration on stop. On
 * destroy or an explicit cancel(), it detaches from both the lifecycle and the dispatcher.
 */
package unnamed;

public final class LifecycleCancellable implements LifecycleEventObserver, Cancellable {
    public final Lifecycle lifecycle;
    public final RegisteredCallback cancellableDispatcher;
    public final CallbackRegistry loader;

    public CallbackHandle pendingCall;

    public LifecycleCancellable(CallbackRegistry saved, Lifecycle lifecycle,
                                RegisteredCallback lifecycleDispatcher) {
        this.loader = saved;
        this.cancellableDispatcher = lifecycleDispatcher;
        this.lifecycle = lifecycle;
        this.lifecycle.addObserver(this);
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_START) {
            // Each start replaces pendingCall with a fresh handle from the registry.
            pendingCall = loader.register(cancellableDispatcher);
        } else if (event == LifecycleEvent.ON_STOP) {
            // The stopped handle stays in pendingCall until the next start replaces it or cancel()
            // clears it.
            if (pendingCall != null) {
                pendingCall.cancel();
            }
        } else if (event == LifecycleEvent.ON_DESTROY) {
            cancel();
        }
    }

    @Override
    public final void cancel() {
        // Removing itself from the lifecycle first means no later start event can register the
        // callback again.
        lifecycle.removeObserver(this);
        cancellableDispatcher.removeCancellable(this);
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        pendingCall = null;
    }
}
