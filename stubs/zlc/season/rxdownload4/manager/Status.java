/*
 * Stand-in for RxDownload4 (zlc.season:rxdownload4, JitPack only, not served): a download's state
 * (Normal, Pending, Started, Downloading, Paused, Completed, Failed, Deleted) with its progress.
 */
package zlc.season.rxdownload4.manager;

import zlc.season.rxdownload4.Progress;

public abstract class Status {
    private Progress progress = new Progress(0, 0);

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }
}
