/*
 * Receives camera2 extension-session state callbacks and turns each one into updates on shared
 * objects. Every callback first gets the single ExtensionSessionWrapper for the session through
 * getOrCreateSession and records the outcome in the tracker's registry. It then takes the pending
 * Lifecycle2 out of its slot and starts it, and finally notifies the optional DispatchHolder with
 * the holder's session id. Closing and configure failure also call release on the tracker; a
 * successful configure does not.
 */
package unnamed;

import android.hardware.camera2.CameraExtensionSession;

public final class ExtensionStateCallback extends CameraExtensionSession.StateCallback {

    public final SessionHolder sessionHolder;
    public final SessionTracker sessionListener;
    public final OutputConfig outputConfig;
    public final DispatchHolder configCallback;
    public final HandlerExecutor surfaceConfig;
    /**
     * Starts out holding the Lifecycle2 given to the constructor; each callback swaps it for null,
     * so these callbacks start it at most once.
     */
    public final AtomicSlot pendingSession;
    /**
     * Empty until the first callback, then holds the wrapper that every later callback reuses.
     */
    public final AtomicSlot activeSession;

    public ExtensionStateCallback(
            SessionHolder sessionHolder,
            SessionTracker sessionListener,
            Lifecycle2 pendingSession,
            OutputConfig outputConfig,
            DispatchHolder configCallback,
            HandlerExecutor surfaceConfig) {
        super();
        // Rejects a null OutputConfig at construction, before any field is stored.
        outputConfig.getClass();
        this.sessionHolder = sessionHolder;
        this.sessionListener = sessionListener;
        this.outputConfig = outputConfig;
        this.configCallback = configCallback;
        this.surfaceConfig = surfaceConfig;
        this.pendingSession = ArrayPoolFactory.newSlot(pendingSession);
        this.activeSession = ArrayPoolFactory.newSlot(null);
    }

    /**
     * Creates the wrapper lazily. If two callbacks race past the null check, both build one, but
     * compareAndSet lets only the first in; the loser drops its own and returns the stored
     * wrapper, so every caller gets the same instance.
     */
    public final ExtensionSessionWrapper getOrCreateSession(
            CameraExtensionSession session, OutputConfig config) {
        ExtensionSessionWrapper existing = (ExtensionSessionWrapper) activeSession.value;
        if (existing != null) {
            return existing;
        }
        ExtensionSessionWrapper created =
                new ExtensionSessionWrapper(sessionHolder, session, config, surfaceConfig);
        if (activeSession.compareAndSet(null, created)) {
            return created;
        }
        Object result = activeSession.value;
        result.getClass();
        return (ExtensionSessionWrapper) result;
    }

    @Override
    public void onClosed(CameraExtensionSession session) {
        session.getClass();
        OutputConfig config = outputConfig;
        ExtensionSessionWrapper wrapper = getOrCreateSession(session, config);
        wrapper = getOrCreateSession(session, config);
        SessionTracker tracker = sessionListener;
        tracker.getClass();
        tracker.registry.remove(wrapper);
        AtomicSlot pending = pendingSession;
        pending.getClass();
        // getAndSet to null hands the pending Lifecycle2 to at most one caller; any later callback
        // reads null and skips start.
        Lifecycle2 localPending =
                (Lifecycle2) AtomicSlot.UPDATER.getAndSet(pending, null);
        if (localPending != null) {
            localPending.start();
        }
        // Runs after the registry removal and the pending start.
        tracker.release();
        DispatchHolder callback = configCallback;
        if (callback != null) {
            // The DispatchHolder is optional; when it is null the notification is skipped.
            callback.notifyClosed(sessionHolder.sessionId);
        }
    }

    @Override
    public void onConfigureFailed(CameraExtensionSession session) {
        session.getClass();
        ExtensionSessionWrapper wrapper =
                getOrCreateSession(session, outputConfig);
        SessionTracker tracker = sessionListener;
        tracker.getClass();
        // The wrapper is marked failed in the registry rather than removed from it.
        tracker.registry.markFailed(wrapper);
        AtomicSlot pending = pendingSession;
        pending.getClass();
        Lifecycle2 localPending =
                (Lifecycle2) AtomicSlot.UPDATER.getAndSet(pending, null);
        if (localPending != null) {
            localPending.start();
        }
        tracker.release();
        DispatchHolder callback = configCallback;
        if (callback != null) {
            callback.notifyConfigureFailed(sessionHolder.sessionId);
        }
    }

    @Override
    public void onConfigured(CameraExtensionSession session) {
        session.getClass();
        ExtensionSessionWrapper wrapper =
                getOrCreateSession(session, outputConfig);
        SessionTracker tracker = sessionListener;
        tracker.getClass();
        // Unlike the two other callbacks, no tracker release follows here.
        tracker.registry.markConfigured(wrapper);
        AtomicSlot pending = pendingSession;
        pending.getClass();
        Lifecycle2 localPending =
                (Lifecycle2) AtomicSlot.UPDATER.getAndSet(pending, null);
        if (localPending != null) {
            localPending.start();
        }
        DispatchHolder callback = configCallback;
        if (callback != null) {
            callback.notifyConfigured(sessionHolder.sessionId);
        }
    }
}
