/*
 * Builds the notification for a download task in a given state, and dismisses it.
 */
package unnamed;

import android.app.Notification;

public interface NotificationFactory {
    Notification createNotification(DownloadTask2 task, DownloadState state);
    void dismiss(DownloadTask2 task);
}
