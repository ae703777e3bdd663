/*
 * Reports one URL's download lifecycle from the rxdownload4 Status stream. Started stores the
 * elapsed-realtime start and the current size in the shared records map. Completed, Failed or a
 * stop each remove that entry and add a duration to the uploaded result. Stop events are reported
 * only while DownloadUtils.downloadTasks still holds the URL's task, which is then removed and
 * disposed, so repeated Paused or Deleted events for it report once. After any event, stateHolder
 * keeps the last status, and a resumableDownload line is logged only when the status changed.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import zlc.season.rxdownload4.Progress;
import zlc.season.rxdownload4.manager.Completed;
import zlc.season.rxdownload4.manager.Deleted;
import zlc.season.rxdownload4.manager.Failed;
import zlc.season.rxdownload4.manager.Paused;
import zlc.season.rxdownload4.manager.Started;
import zlc.season.rxdownload4.manager.Status;
import zlc.season.rxdownload4.manager.TaskManager;

/**
 * DownloadUtils.startDownload's subscriber to a file download: logs and reports its start and
 * result ("fileDownloadNew" / "fileDownloadResultNew"), hands a failure to RetryLoadCoroutine and
 * lets a stopped download go.
 */
public final class DownloadStateTracker implements Function1<Status, Unit> {

  /** Per URL: when the download started, and how much of it was there then. */
  private static final ConcurrentHashMap<String, long[]> records = new ConcurrentHashMap<>();

  /**
   * Expected length from the caller; it replaces a missing total and is checked against a reported
   * one on Started.
   */
  public final long fileLength;
  public final String from;
  public final String url;
  /**
   * Shared with the caller; it holds the last Status seen, so a repeated equal status is not
   * logged again.
   */
  public final Ref.ObjectRef<Status> stateHolder;
  public final TaskManager downloadTask;
  public final String saveName;
  /**
   * Passed on to RetryLoadCoroutine together with the error when a download fails.
   */
  public final boolean resumable;

  public DownloadStateTracker(long downloadFileLength, String from, String downloadUrl, Ref.ObjectRef<Status> stateHolder, TaskManager downloadTask, String downloadSavePath, boolean resumeDownload) {
    this.fileLength = downloadFileLength;
    this.from = from;
    this.url = downloadUrl;
    this.stateHolder = stateHolder;
    this.downloadTask = downloadTask;
    this.saveName = downloadSavePath;
    this.resumable = resumeDownload;
  }

  /** The result event's parameters: the download's source and sizes, and its time in ms. */
  private static Map<String, String> buildResultParams(String from, String url, long downloadSize, long totalSize, long[] record) {
    Map<String, String> params = new HashMap<>();
    params.put("from", from);
    params.put("url", url);
    params.put("downloadSize", String.valueOf(downloadSize));
    params.put("totalSize", String.valueOf(totalSize));
    // With no record (no Started seen, or already removed) the duration key is left out instead of
    // being measured from zero.
    if (record != null) {
      // For example, a start at elapsed 10000 ms and a result at 12500 ms give duration 2500.
      params.put("duration", String.valueOf(SystemClock.elapsedRealtime() - record[0]));
    }
    return params;
  }

  @Override
  public final Unit invoke(Status downloadState) {
    Progress range = downloadState.getProgress();
    long limit = range.getTotalSize();
    long fileLength = this.fileLength;
    // the expected file length stands in when no total is reported
    long totalSize;
    if(limit > 0L) {
      totalSize = limit;
    } else {
      totalSize = fileLength;
    }

    String from = this.from;
    String url = this.url;
    long downloadSize = range.getDownloadSize();
    if(downloadState instanceof Started) {
      // A reported total of 5000 against fileLength 4096 is logged; the fallback case cannot
      // mismatch because totalSize then equals fileLength.
      if(totalSize > 0L && totalSize != fileLength) {
        LogUtils.e("", "fileLength not match, fileUrl.length:" + fileLength + ", downloadFileLength:" + totalSize);
      }

      LogUtils.printLog(3, "JTOSSTrackerNew", "downloadStart, from=" + from + ", url=" + url);
      // Keyed by URL, so a second Started for the same URL replaces the earlier start time.
      records.put(url, new long[]{SystemClock.elapsedRealtime(), downloadSize});
      Map<String, String> params = new HashMap<>();
      params.put("from", from);
      params.put("url", url);
      LogUploader.sendLog(12, "fileDownloadNew", params);
    } else {
      if(downloadState instanceof Completed) {
        LogUtils.printLog(3, "JTOSSTrackerNew", "downloadOk, from=" + from + ", url=" + url + ", downloadSize=" + downloadSize + ", totalSize=" + totalSize);
        // remove consumes the record, so a later result event for this URL gets no duration.
        Map<String, String> tempParams = buildResultParams(from, url, downloadSize, totalSize, records.remove(url));
        tempParams.put("result", "");
        LogUploader.sendLog(12, "fileDownloadResultNew", tempParams);
        // Body lost: what ran after a completed download (ProfileUploadTask#25) exists
        // in no form; the file stays where the manager saved it.
      } else if(downloadState instanceof Failed) {
        Failed failedState = (Failed) downloadState;
        // String.valueOf turns a null message into the text null, so the log line and params hold
        // text rather than a null error.
        String tempErrorMsg = String.valueOf(failedState.getThrowable().getMessage());
        String logMessage = "downloadFail, from=" + from + ", url=" + url + ", downloadSize=" + downloadSize + ", totalSize=" + totalSize + ", error=" + tempErrorMsg;
        LogUtils.printLog(3, "JTOSSTrackerNew", logMessage);
        Map<String, String> tempParams = buildResultParams(from, url, downloadSize, totalSize, records.remove(url));
        tempParams.put("result", "fail");
        tempParams.put("error", tempErrorMsg);
        LogUploader.sendLog(12, "fileDownloadResultNew", tempParams);
        Throwable tempError = failedState.getThrowable();
        // Launched in GlobalScope after the failure event is sent; the retry runs asynchronously
        // and outlives this call.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RetryLoadCoroutine(tempError, this.resumable, url, this.saveName, this.downloadTask));
      } else if(downloadState instanceof Paused || downloadState instanceof Deleted) {
        // Removing before reporting ties the stop event to the first Paused or Deleted seen while
        // the task was registered.
        Object task = DownloadUtils.downloadTasks.remove(url);
        if(task != null) {
          LogUtils.printLog(3, "JTOSSTrackerNew", "downloadStop, from=" + from + ", url=" + url + ", downloadSize=" + downloadSize + ", totalSize=" + totalSize);
          Map<String, String> tempParams = buildResultParams(from, url, downloadSize, totalSize, records.remove(url));
          tempParams.put("result", "stop");
          LogUploader.sendLog(12, "fileDownloadResultNew", tempParams);
          this.downloadTask.dispose(task);
        }
      }
    }

    Ref.ObjectRef<Status> stateHolder = this.stateHolder;
    // Intrinsics.areEqual compares null-safely against whatever the holder held before, including
    // null.
    if(!Intrinsics.areEqual(stateHolder.element, downloadState)) {
      stateHolder.element = downloadState;
      if(downloadState instanceof Failed) {
        LogUtils.e("", "resumableDownload, url=" + url + ", status=" + DownloadUtils.describeState(downloadState));
      } else {
        LogUtils.printLog(3, "", "resumableDownload, url=" + url + ", status=" + DownloadUtils.describeState(downloadState));
      }
    }

    return Unit.INSTANCE;
  }
}
