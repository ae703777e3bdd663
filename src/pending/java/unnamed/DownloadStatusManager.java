/*
 * Coordinates three lazily built state handlers for one download task (download, record and
 * notification) plus the disposables that feed them. The constructor clears the task's
 * notification and defers handler creation to the first getter call. Callers register observers on
 * the download handler with observe and drop them with removeListener, which unlinks the entry
 * from the handler's linked listener list and repositions any live cursors. disposeAll pauses all
 * three handlers and then disposes every subscription that is still active.
 */
package unnamed;

import java.util.Set;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class DownloadStatusManager {
    /**
     * Property references in the order download, record, notification; the getters index into it
     * with 0, 2 and 1 to match that order.
     */
    public static final PropertyHandle[] delegates;
    public final DownloadTask2 config;
    public final Lazy downloadHandlerLazy;
    public final Lazy notificationHandlerLazy;
    public final NetworkStatusEvent logger;
    public final Lazy recordHandlerLazy;
    public final NotificationFactory registry;
    public final DownloadStorage storage;
    public final TaskScheduler scheduler;
    /**
     * These handles are null until assigned elsewhere, which is why disposeAll checks each one
     * before disposing.
     */
    public DisposableSubscription subscription;
    public DisposableTask downloadDisposable;
    public DisposableTask recordDisposable;
    public DisposableTask notificationDisposable;

    static {
        // Each reference records the declaring class, the property name and a getter signature
        // string, one per lazy handler.
        ReceiverlessPropertyReference downloadHandler = new ReceiverlessPropertyReference(
                ClassReflection.classOf(DownloadStatusManager.class),
                "downloadHandler",
                "getDownloadHandler()Lzlc/season/rxdownload4/manager/StatusHandler;");

        ClassReflection.instance.getClass();

        ReceiverlessPropertyReference recordHandler = new ReceiverlessPropertyReference(
                ClassReflection.classOf(DownloadStatusManager.class),
                "recordHandler",
                "getRecordHandler()Lzlc/season/rxdownload4/manager/StatusHandler;");

        ReceiverlessPropertyReference notificationHandler = new ReceiverlessPropertyReference(
                ClassReflection.classOf(DownloadStatusManager.class),
                "notificationHandler",
                "getNotificationHandler()Lzlc/season/rxdownload4/manager/StatusHandler;");

        delegates = new PropertyHandle[]{downloadHandler, recordHandler, notificationHandler};
    }

    public DownloadStatusManager(
            DownloadTask2 config,
            DownloadStorage storage,
            TaskScheduler scheduler,
            NotificationFactory registry,
            BitmapPool bitmapPool,
            NetworkStatusEvent logger
    ) {
        // storage, registry and bitmapPool must be non-null; getClass throws NullPointerException
        // before any field is set, while config, scheduler and logger are not checked.
        storage.getClass();
        registry.getClass();
        bitmapPool.getClass();
        this.config = config;
        this.storage = storage;
        this.scheduler = scheduler;
        this.registry = registry;
        this.logger = logger;

        // Dismisses the registry's entry for this task before any handler exists, so construction
        // starts from a cleared notification.
        registry.dismiss(config);

        // Kotlin's lazy runs each provider on the first getValue and caches the result for every
        // later call; the record handler's provider also receives bitmapPool.
        downloadHandlerLazy = LazyKt.lazy(
                new HandlerProvider(this, 3)
        );

        recordHandlerLazy = LazyKt.lazy(
                new ImageSource2(13, this, bitmapPool)
        );

        notificationHandlerLazy = LazyKt.lazy(
                new HandlerProvider(this, 4)
        );
    }

    /**
     * Adds observer to the download handler's listener map with lifecycleOwner as its value;
     * calling this getter creates the handler on first use.
     */
    public final void observe(Object lifecycleOwner, boolean isLive, Function1 observer) {
        DownloadStateManager handler = getDownloadHandler2();
        handler.getClass();
        ListenerMap listenerMap = handler.listeners;
        listenerMap.put((Function1) observer, lifecycleOwner);
        // With isLive set, a new observer immediately gets the current state unless it equals the
        // handler's idle state, so a late subscriber sees progress without waiting for the next
        // change.
        if (isLive && !Intrinsics.areEqual(handler.state, handler.idleState)) {
            observer.invoke(handler.state);
        }
    }

    /**
     * The delegate lookup only indexes the array; the handler comes from the lazy holder, built
     * once and reused.
     */
    public final DownloadStateManager getDownloadHandler2() {
        PropertyHandle delegate = delegates[0];
        return (DownloadStateManager) downloadHandlerLazy.getValue();
    }

    public final DownloadStateManager getNotificationHandler2() {
        PropertyHandle delegate = delegates[2];
        return (DownloadStateManager) notificationHandlerLazy.getValue();
    }

    public final DownloadStateManager getRecordHandler2() {
        PropertyHandle delegate = delegates[1];
        return (DownloadStateManager) recordHandlerLazy.getValue();
    }

    /**
     * Pauses the notification, download and record handlers in that order, creating any not built
     * yet, before releasing the subscriptions.
     */
    public final void disposeAll() {
        getNotificationHandler2().setPaused();
        getDownloadHandler2().setPaused();
        getRecordHandler2().setPaused();

        // Each disposable is skipped when it was never assigned or is already disposed, so
        // repeated calls are harmless.
        DisposableTask notifDisp = notificationDisposable;
        if (notifDisp != null && !notifDisp.isDisposed()) {
            notifDisp.dispose();
        }

        DisposableTask recDisp = recordDisposable;
        if (recDisp != null && !recDisp.isDisposed()) {
            recDisp.dispose();
        }

        DisposableTask dlDisp = downloadDisposable;
        if (dlDisp != null && !dlDisp.isDisposed()) {
            dlDisp.dispose();
        }

        DisposableSubscription sub = subscription;
        if (sub != null && !sub.isDisposed()) {
            sub.dispose();
        }
    }

    /**
     * Removes the entry whose key is the same object as observer; the match is by reference (==),
     * not equals. A null observer throws NullPointerException.
     */
    public final void removeListener(Object observer) {
        observer.getClass();
        DownloadStateManager handler = getDownloadHandler2();
        handler.getClass();
        ListenerMap listenerMap = handler.listeners;
        WeakHashMap weakMap = listenerMap.iterators;
        LinkedEntry entry = listenerMap.start;
        // Linear walk from the head; when no entry matches, entry ends as null and the method
        // returns without changing anything.
        while (entry != null) {
            Object key = entry.key;
            if (key == observer) {
                break;
            }
            entry = entry.next;
        }
        if (entry == null) {
            return;
        }
        // The size is lowered before unlinking; each matching entry is removed only once because
        // it is found by walking the live links.
        listenerMap.size--;
        // Move any live iterators off the entry being unlinked.
        if (!weakMap.isEmpty()) {
            for (EntryCursor cursor : (Set<EntryCursor>) weakMap.keySet()) {
                // A cursor whose next entry and end entry are both the removed one has nothing
                // left to visit, so both are cleared.
                if (cursor.expectedEnd == entry && entry == cursor.nextEntry) {
                    cursor.nextEntry = null;
                    cursor.expectedEnd = null;
                }
                // A cursor ending at the removed entry now ends at that entry's predecessor
                // instead.
                LinkedEntry lastValue = cursor.expectedEnd;
                if (lastValue == entry) {
                    cursor.expectedEnd = lastValue.previous;
                }
                // A cursor about to visit the removed entry skips to its successor, or stops
                // (null) if the removed entry was also its end or its end is now null.
                LinkedEntry expectedNext = cursor.nextEntry;
                if (expectedNext == entry) {
                    LinkedEntry replacement = cursor.expectedEnd;
                    cursor.nextEntry = (expectedNext == replacement || replacement == null) ? null : expectedNext.next;
                }
            }
        }
        // Standard doubly linked unlink: for A, B, C, removing B sets A.next to C and C.previous
        // to A; removing A makes B the start, removing C makes B the end.
        LinkedEntry prev = entry.previous;
        LinkedEntry nextEntry = entry.next;

        if (prev != null) {
            prev.next = nextEntry;
        } else {
            listenerMap.start = nextEntry;
        }

        LinkedEntry nextLink = entry.next;
        if (nextLink != null) {
            nextLink.previous = prev;
        } else {
            listenerMap.end = prev;
        }

        // Clearing both links detaches the removed entry completely from the list.
        entry.next = null;
        entry.previous = null;
    }
}
