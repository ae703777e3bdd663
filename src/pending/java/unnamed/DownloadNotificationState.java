package unnamed;

import java.util.LinkedHashMap;

public final class DownloadNotificationState {
    public static final KProperty[] delegatedProperties;

    static {
        ReceiverlessPropertyReference pendingContentRef = new ReceiverlessPropertyReference(
                Reflection.a(DownloadNotificationState.class), "pendingContent", "getPendingContent()Ljava/lang/String;");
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
    public final SynchronizedLazy2 pendingContent;
    public final SynchronizedLazy2 startedContent;
    public final SynchronizedLazy2 pausedContent;
    public final SynchronizedLazy2 failedContent;
    public final SynchronizedLazy2 completedContent;
    public final SynchronizedLazy2 pendingActions;
    public final SynchronizedLazy2 startedActions;
    public final SynchronizedLazy2 downloadingActions;
    public final SynchronizedLazy2 pausedActions;
    public final SynchronizedLazy2 failedActions;

    public DownloadNotificationState(DownloadTask2 host) {
        host.getClass();
        this.host = host;
        this.contentCache = new LinkedHashMap();
        LocalDefaults toastText4 = LocalDefaults.TOAST_TEXT_4;
        this.pendingContent = new SynchronizedLazy2(toastText4);
        LocalDefaults toastText5 = LocalDefaults.TOAST_TEXT_5;
        this.startedContent = new SynchronizedLazy2(toastText5);
        LocalDefaults toastText3 = LocalDefaults.TOAST_TEXT_3;
        this.pausedContent = new SynchronizedLazy2(toastText3);
        LocalDefaults toastText2 = LocalDefaults.TOAST_TEXT_2;
        this.failedContent = new SynchronizedLazy2(toastText2);
        LocalDefaults toastText1 = LocalDefaults.TOAST_TEXT_1;
        this.completedContent = new SynchronizedLazy2(toastText1);
        NotificationActionsFactory pendingActionsFactory = new NotificationActionsFactory(this, 3);
        this.pendingActions = new SynchronizedLazy2(pendingActionsFactory);
        NotificationActionsFactory startedActionsFactory = new NotificationActionsFactory(this, 4);
        this.startedActions = new SynchronizedLazy2(startedActionsFactory);
        NotificationActionsFactory downloadingActionsFactory = new NotificationActionsFactory(this, 0);
        this.downloadingActions = new SynchronizedLazy2(downloadingActionsFactory);
        NotificationActionsFactory pausedActionsFactory = new NotificationActionsFactory(this, 2);
        this.pausedActions = new SynchronizedLazy2(pausedActionsFactory);
        NotificationActionsFactory failedActionsFactory = new NotificationActionsFactory(this, 1);
        this.failedActions = new SynchronizedLazy2(failedActionsFactory);
    }
}
