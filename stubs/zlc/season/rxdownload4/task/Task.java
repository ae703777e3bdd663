/*
 * Stand-in for RxDownload4 (zlc.season:rxdownload4, JitPack only, not served): one download, the
 * URL and the file it is saved to (savePath/saveName).
 */
package zlc.season.rxdownload4.task;

public class Task {
    private final String url;
    private final String saveName;
    private final String savePath;

    public Task(String url, String saveName, String savePath) {
        this.url = url;
        this.saveName = saveName;
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }
}
