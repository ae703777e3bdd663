/*
 * Tracks one download task's lifecycle: each set method takes that state's lazily built object,
 * refreshes it from the current status, makes it the current state, calls every registered
 * Function1 with it and, except setPending, logs the tag, task URL and new state name. status is
 * the shared input for every transition and changes only in the constructor, setDownloading and
 * setDeleted.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function1;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class DownloadStateManager {
    public final String tag;
    public final DownloadTask2 task;
    public final BitmapSink listener;
    public final PlaceholderComponent idleState = new PlaceholderComponent();
    /**
     * Each state object is built on first access and then reused, so repeated transitions into one
     * state update the same instance.
     */
    public final Lazy pendingState = LazyKt.lazy(LocalDefaults.PENDING_FACTORY);
    public final Lazy startedState = LazyKt.lazy(LocalDefaults.STARTED_FACTORY);
    public final Lazy downloadingState = LazyKt.lazy(LocalDefaults.DOWNLOADING_FACTORY);
    public final Lazy pausedState = LazyKt.lazy(LocalDefaults.PAUSED_FACTORY);
    public final Lazy completedState = LazyKt.lazy(LocalDefaults.COMPLETED_FACTORY);
    public final Lazy failedState = LazyKt.lazy(LocalDefaults.FAILED_FACTORY);
    public final Lazy deletedState = LazyKt.lazy(LocalDefaults.DELETED_FACTORY);

    public DownloadState state = idleState;
    /**
     * Starts as RateLimitConfig(7, 0L, 0L, false), the same value setDeleted restores, and each
     * transition copies it into its state through update.
     */
    public RateLimitConfig status;

    public final ListenerMap listeners = new ListenerMap();

    // Bits set in mask mark the arguments whose default value is used instead.
    public DownloadStateManager(DownloadTask2 downloadTask, BitmapSink listener, ListenerAdapter initialAction, int mask) {
        // Bit 8 swaps in the default function, bit 2 leaves listener null, and bit 4 gives an
        // empty tag instead of "Notification"; for example mask 6 keeps initialAction but leaves
        // listener null and tag empty.
        Function1 action = (mask & 8) != 0 ? SessionsCorruptionHandler.defaultFunction : initialAction;
        BitmapSink listener2 = (mask & 2) != 0 ? null : listener;
        String tag2 = (mask & 4) != 0 ? "" : "Notification";
        task = downloadTask;
        this.listener = listener2;
        this.tag = tag2;
        // The map gets a fresh WeakHashMap and a zero size before the first registration.
        listeners.iterators = new WeakHashMap<>();
        listeners.size = 0;
        status = new RateLimitConfig(7, 0L, 0L, false);
        listeners.add(action, new Object());
    }

    public void notifyListeners() {
        // Entries come in the map iterator's order, and each value must be a Function1 or the cast
        // throws ClassCastException.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((Function1) ((Map.Entry) iterator.next()).getValue()).invoke(state);
        }
    }

    public void setCompleted() {
        CompletedState completed = (CompletedState) completedState.getValue();
        completed.update(status);
        state = completed;
        notifyListeners();
        if (listener != null) {
            state.getClass();
        }
        GlUtils2.log(tag + " [" + task.url + "] completed");
    }

    public void setDeleted() {
        // Status is reset before the deleted state reads it, so later transitions also see the
        // reset values until setDownloading supplies new ones.
        status = new RateLimitConfig(7, 0L, 0L, false);
        EmptyAbstractImpl deleted = (EmptyAbstractImpl) deletedState.getValue();
        deleted.update(status);
        state = deleted;
        notifyListeners();
        GlUtils2.log(tag + " [" + task.url + "] deleted");
    }

    public void setDownloading(RateLimitConfig status) {
        // A null status throws NullPointerException here, before this.status or state changes.
        status.getClass();
        this.status = status;
        DefaultSettings downloading = (DefaultSettings) downloadingState.getValue();
        downloading.update(this.status);
        state = downloading;
        notifyListeners();
        if (listener != null) {
            state.getClass();
        }
        GlUtils2.log(tag + " [" + task.url + "] downloading");
    }

    public void setFailed(Throwable throwable) {
        // A null throwable throws before the failed state is touched.
        throwable.getClass();
        FailedState2 failed = (FailedState2) failedState.getValue();
        failed.update(status);
        // cause is stored before the state is published, so listeners already see it when
        // notified.
        failed.cause = throwable;
        state = failed;
        notifyListeners();
        if (listener != null) {
            state.getClass();
        }
        GlUtils2.log(tag + " [" + task.url + "] failed");
    }

    public void setPaused() {
        PausedState paused = (PausedState) pausedState.getValue();
        paused.update(status);
        state = paused;
        notifyListeners();
        if (listener != null) {
            state.getClass();
        }
        GlUtils2.log(tag + " [" + task.url + "] paused");
    }

    /**
     * Pending skips the listener check and writes no log line.
     */
    public void setPending() {
        PendingState pending = (PendingState) pendingState.getValue();
        pending.update(status);
        state = pending;
        notifyListeners();
    }

    public void setStarted() {
        StartedState started = (StartedState) startedState.getValue();
        started.update(status);
        state = started;
        notifyListeners();
        if (listener != null) {
            state.getClass();
        }
        GlUtils2.log(tag + " [" + task.url + "] started");
    }
}
