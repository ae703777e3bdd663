/*
 * Runnable action that starts or finishes one of three handlers taken from a
 * DownloadStatusManager, chosen by a fixed kind code.
 */
package unnamed;

public final class ActionRunnable3 implements Action {

    public final int kind;

    public final DownloadStatusManager manager;

    public ActionRunnable3(DownloadStatusManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 start and finish the download handler, 2 and 3 the notification handler,
        // and 4 starts the record handler. Any other value, negatives included, finishes the
        // record handler. Each handler is fetched from the manager on every run rather than
        // cached.
        switch (this.kind) {
            case 0:
                this.manager.getDownloadHandler2().start();
                return;
            case 1:
                this.manager.getDownloadHandler2().finish();
                return;
            case 2:
                this.manager.getNotificationHandler2().start();
                return;
            case 3:
                this.manager.getNotificationHandler2().finish();
                return;
            case 4:
                this.manager.getRecordHandler2().start();
                return;
            default:
                this.manager.getRecordHandler2().finish();
                return;
        }
    }
}
