/*
 * Collects the texts and action lists that a download notification shows for each state of its
 * host task, and computes each value only when it is first read. Five content strings come from
 * default text constants. Five action lists come from one factory type, told apart by an integer
 * selector and given this state so that a list can reach the host when it is built. The static
 * array lists the ten lazy values in field order. Each instance also starts with an empty,
 * insertion-ordered cache map.
 */
package unnamed;

import java.util.LinkedHashMap;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class DownloadNotificationState {
    /**
     * Indices 0 to 4 name the String content properties and 5 to 9 name the List action
     * properties, in field order. Inserting or reordering an entry shifts every index after it.
     */
    public static final KProperty[] delegatedProperties;

    static {
        ReceiverlessPropertyReference pendingContentRef = new ReceiverlessPropertyReference(
                Reflection.a(DownloadNotificationState.class), "pendingContent", "getPendingContent()Ljava/lang/String;");
        // Calling getClass() on the static field throws NullPointerException if it is null, so the
        // rest of the array is built only once that field is set.
        Reflection.a.getClass();
        delegatedProperties = new KProperty[]{pendingContentRef,
                new ReceiverlessPropertyReference(Reflection.a(DownloadNotificationState.class), "startedContent", "getStartedContent()Ljava/lang/String;"),
                new ReceiverlessPropertyReference(Reflection.a(DownloadNotificationState.class), "pausedContent", "getPausedContent()Ljava/lang/String;"),
                new ReceiverlessPropertyReference(Reflection.a(DownloadNotificationState.class), "failedContent", "getFailedContent()Ljava/lang/String;"),
                new ReceiverlessPropertyReference(Reflection.a(DownloadNotificationState.class), "completedContent", "getCompletedContent()Ljava/lang/String;"),
                new ReceiverlessPropertyReference(Reflection.a(DownloadNotificationState.class), "pendingActions", "getPendingActions()Ljava/util/List;"),
                new ReceiverlessPropertyReference(Reflection.a(DownloadNotificationState.class), "startedActions", "getStartedActions()Ljava/util/List;"),
                new ReceiverlessPropertyReference(Reflection.a(DownloadNotificationState.class), "downloadingActions", "getDownloadingActions()Ljava/util/List;"),
                new ReceiverlessPropertyReference(Reflection.a(DownloadNotificationState.class), "pausedActions", "getPausedActions()Ljava/util/List;"),
                new ReceiverlessPropertyReference(Reflection.a(DownloadNotificationState.class), "failedActions", "getFailedActions()Ljava/util/List;")};
    }

    public final DownloadTask2 host;
    public final LinkedHashMap contentCache;
    public final Lazy pendingContent;
    public final Lazy startedContent;
    public final Lazy pausedContent;
    public final Lazy failedContent;
    public final Lazy completedContent;
    public final Lazy pendingActions;
    public final Lazy startedActions;
    public final Lazy downloadingActions;
    public final Lazy pausedActions;
    public final Lazy failedActions;

    public DownloadNotificationState(DownloadTask2 host) {
        // getClass() acts as a null check here: a null host throws NullPointerException before any
        // field is assigned.
        host.getClass();
        this.host = host;
        this.contentCache = new LinkedHashMap();
        LocalDefaults toastText4 = LocalDefaults.TOAST_TEXT_4;
        // Nothing is computed at this point; each default runs at most once, on the first read of
        // its value.
        this.pendingContent = LazyKt.lazy(toastText4);
        LocalDefaults toastText5 = LocalDefaults.TOAST_TEXT_5;
        this.startedContent = LazyKt.lazy(toastText5);
        LocalDefaults toastText3 = LocalDefaults.TOAST_TEXT_3;
        this.pausedContent = LazyKt.lazy(toastText3);
        LocalDefaults toastText2 = LocalDefaults.TOAST_TEXT_2;
        this.failedContent = LazyKt.lazy(toastText2);
        LocalDefaults toastText1 = LocalDefaults.TOAST_TEXT_1;
        this.completedContent = LazyKt.lazy(toastText1);
        // The selectors do not follow field order and must stay paired as written: pending 3,
        // started 4, downloading 0, paused 2, failed 1. No list exists for the completed state.
        NotificationActionsFactory pendingActionsFactory = new NotificationActionsFactory(this, 3);
        this.pendingActions = LazyKt.lazy(pendingActionsFactory);
        NotificationActionsFactory startedActionsFactory = new NotificationActionsFactory(this, 4);
        this.startedActions = LazyKt.lazy(startedActionsFactory);
        NotificationActionsFactory downloadingActionsFactory = new NotificationActionsFactory(this, 0);
        this.downloadingActions = LazyKt.lazy(downloadingActionsFactory);
        NotificationActionsFactory pausedActionsFactory = new NotificationActionsFactory(this, 2);
        this.pausedActions = LazyKt.lazy(pausedActionsFactory);
        NotificationActionsFactory failedActionsFactory = new NotificationActionsFactory(this, 1);
        this.failedActions = LazyKt.lazy(failedActionsFactory);
    }
}
