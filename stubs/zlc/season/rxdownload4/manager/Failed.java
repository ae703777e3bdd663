/* Stand-in for RxDownload4 (zlc.season:rxdownload4, not served): a download that failed, and why. */
package zlc.season.rxdownload4.manager;

public class Failed extends Status {
    private final Throwable throwable;

    public Failed(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
