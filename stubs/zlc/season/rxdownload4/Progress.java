/*
 * Stand-in for RxDownload4 (zlc.season:rxdownload4, JitPack only, not served): how much of a
 * download has arrived. A total of 0 means the server gave no length.
 */
package zlc.season.rxdownload4;

public class Progress {
    private final long downloadSize;
    private final long totalSize;

    public Progress(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
