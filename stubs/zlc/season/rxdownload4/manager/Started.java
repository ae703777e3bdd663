/* Stand-in for RxDownload4 (zlc.season:rxdownload4, not served): a download state (see Status). */
package zlc.season.rxdownload4.manager;

public class Started extends Status {
}
