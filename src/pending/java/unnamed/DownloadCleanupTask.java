/*
 * Zero-argument callback whose action is picked by an index fixed at construction, each case
 * acting on one DownloadStatusManager. Index 0 removes a download completely: it detaches the
 * manager from the logger's entries, disposes it, deletes the task file and both sidecar files,
 * drops the storage record, and cancels the three handlers and the task's notification. Index 1
 * unregisters the manager from the logger, and index 2 only detaches and disposes it. Index 3 and
 * above return a new DownloadStateManager built from the task config.
 */
package unnamed;

import android.app.NotificationManager;

import java.io.File;
import kotlin.Unit;

public final class DownloadCleanupTask extends ComposeLambda implements ValueProvider {
    public final int index;
    public final DownloadStatusManager task;

    public DownloadCleanupTask(DownloadStatusManager downloadStatusManager, int i) {
        super(0);
        this.index = i;
        this.task = downloadStatusManager;
    }

    @Override // unnamed.ValueProvider
    public final Object invoke() {
        int i = this.index;
        Unit unitObject = Unit.INSTANCE;
        DownloadStatusManager downloadStatusManager = this.task;
        switch (i) {
            case 0:
                downloadStatusManager.logger.entries.remove(downloadStatusManager);
                downloadStatusManager.disposeAll();
                DownloadTask2 downloadTask2 = downloadStatusManager.config;
                FileStorage fileStorage = downloadStatusManager.storage;
                fileStorage.getClass();
                File resolveTaskFile = DownloadPaths.resolveTaskFile(downloadTask2, fileStorage);
                File primary = SidecarFiles.primarySidecar(resolveTaskFile);
                File secondary = SidecarFiles.secondarySidecar(resolveTaskFile);
                // Sidecars go before the main file; each delete reports failure only as a false
                // return, which is ignored here.
                primary.delete();
                secondary.delete();
                resolveTaskFile.delete();
                fileStorage.remove(downloadTask2);
                downloadStatusManager.getDownloadHandler2().cancel();
                downloadStatusManager.getNotificationHandler2().cancel();
                downloadStatusManager.getRecordHandler2().cancel();
                // The notification cancelled is the one whose id equals the hash code of the task
                // id.
                LazyValue lazy = NotificationDelegates.notificationManager;
                ((NotificationManager) lazy.getValue()).cancel(downloadTask2.id.hashCode());
                return unitObject;
            case 1:
                downloadStatusManager.logger.unregister(downloadStatusManager);
                return unitObject;
            case 2:
                downloadStatusManager.logger.entries.remove(downloadStatusManager);
                downloadStatusManager.disposeAll();
                return unitObject;
            case 3:
                return new DownloadStateManager(downloadStatusManager.config, null, null, 14);
            // Every index other than 0 to 3 lands here and attaches a ListenerAdapter that refers
            // back to this task.
            default:
                return new DownloadStateManager(downloadStatusManager.config, null, new ListenerAdapter(this, 26), 2);
        }
    }
}
