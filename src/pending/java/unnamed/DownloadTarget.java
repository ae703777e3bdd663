/*
 * Pairs a download task with the file it writes to, as a value key. Two targets are equal when
 * they hold the very same task object and equal destination files.
 */
package unnamed;

import java.io.File;

public final class DownloadTarget {
    public final DownloadTask task;
    public final File destinationFile;

    public DownloadTarget(DownloadTask task, File destinationFile) {
        this.task = task;
        this.destinationFile = destinationFile;
    }

    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof DownloadTarget)) {
                return false;
            }
            DownloadTarget downloadTarget = (DownloadTarget)object;
            // Tasks are compared by identity, not with equals.
            if (this.task != downloadTarget.task) {
                return false;
            }
            if (!this.destinationFile.equals(downloadTarget.destinationFile)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Agrees with equals; for example, a task hash of 2 and a file hash of 5 give 2*31+5 = 67.
        return this.task.hashCode() * 31 + this.destinationFile.hashCode();
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("DownloadTarget(task=");
        stringBuilder.append(this.task);
        stringBuilder.append(", destinationFile=");
        stringBuilder.append(this.destinationFile);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
