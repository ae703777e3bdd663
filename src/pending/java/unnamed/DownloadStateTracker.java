package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class DownloadStateTracker implements Function1 {

  public final long fileLength;
  public final String from;
  public final String url;
  public final ValueHolder stateHolder;
  public final DownloadStatusManager downloadTask;
  public final String saveName;
  public final boolean resumable;

  public DownloadStateTracker(long downloadFileLength, String from, String downloadUrl, ValueHolder stateHolder, DownloadStatusManager downloadTask, String downloadSavePath, boolean resumeDownload) {
    this.fileLength = downloadFileLength;
    this.from = from;
    this.url = downloadUrl;
    this.stateHolder = stateHolder;
    this.downloadTask = downloadTask;
    this.saveName = downloadSavePath;
    this.resumable = resumeDownload;
  }

  @Override
  public final Object invoke(Object downloadStatus) {
    DownloadState downloadState = (DownloadState)downloadStatus;

    RateLimitConfig range = downloadState.range;
    long limit = range.limit;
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
    if(downloadState instanceof StartedState) {
      if(totalSize > 0L && totalSize != fileLength) {
        LogUtils.e("", "fileLength not match, fileUrl.length:" + fileLength + ", downloadFileLength:" + totalSize);
      }

      ConcurrentHashMap records = DownloadTrackerStore.records;
      long downloadSize = range.offset;
      LogUtils.printLog(3, "JTOSSTrackerNew", "downloadStart, from=".concat((new StringBuilder(from).append(", url=").append(url)).toString()));
      records.put(url, new DownloadRecord(SystemClock.elapsedRealtime(), downloadSize));
      LogUploader.sendLog(12, "fileDownloadNew", PairMaps.mapOf(new Pair("from", from), new Pair("url", url)));
    } else {
      if(downloadState instanceof CompletedState) {
        ConcurrentHashMap records = DownloadTrackerStore.records;
        long downloadSize = range.offset;
        LogUtils.printLog(3, "JTOSSTrackerNew", StringConcat.concatFive("downloadOk, from=", from, ", url=", url, ", downloadSize=").append(downloadSize).append(", totalSize=").append(totalSize).toString());
        Map tempParams = DownloadTrackerStore.buildResultParams(from, url, downloadSize, totalSize, (DownloadRecord)records.remove(url));
        tempParams.put("result", "");
        LogUploader.sendLog(12, "fileDownloadResultNew", tempParams);
        BuildersKt.launch(AppScopes.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileUploadTask(this.downloadTask, url, this.saveName, null, 25));
      } else if(downloadState instanceof FailedState) {
        ConcurrentHashMap records = DownloadTrackerStore.records;
        long downloadSize = range.offset;
        FailedState failedState = (FailedState)downloadState;
        String tempErrorMsg = String.valueOf(failedState.error.getMessage());
        StringBuilder logBuilder = StringConcat.concatFive("downloadFail, from=", from, ", url=", url, ", downloadSize=");
        String logMessage = logBuilder.append(downloadSize).append(", totalSize=").append(totalSize).append(", error=").append(tempErrorMsg).toString();
        LogUtils.printLog(3, "JTOSSTrackerNew", logMessage);
        Map tempParams = DownloadTrackerStore.buildResultParams(from, url, downloadSize, totalSize, (DownloadRecord)records.remove(url));
        tempParams.put("result", "fail");
        tempParams.put("error", tempErrorMsg);
        LogUploader.sendLog(12, "fileDownloadResultNew", tempParams);
        Throwable tempError = failedState.error;
        BuildersKt.launch(AppScopes.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RetryLoadCoroutine(tempError, this.resumable, url, this.saveName, this.downloadTask, null));
      } else if(ExecutorProvider.isStopped(downloadState)) {
        Object task = DownloadUtils.downloadTasks.remove(url);
        if(task != null) {
          ConcurrentHashMap records = DownloadTrackerStore.records;
          long downloadSize = range.offset;
          LogUtils.printLog(3, "JTOSSTrackerNew", StringConcat.concatFive("downloadStop, from=", from, ", url=", url, ", downloadSize=").append(downloadSize).append(", totalSize=").append(totalSize).toString());
          Map tempParams = DownloadTrackerStore.buildResultParams(from, url, downloadSize, totalSize, (DownloadRecord)records.remove(url));
          tempParams.put("result", "stop");
          LogUploader.sendLog(12, "fileDownloadResultNew", tempParams);
          TaskCanceller.cancel(this.downloadTask, task);
        }
      }
    }

    ValueHolder stateHolder = this.stateHolder;
    if(!ObjectChecks.areEqual(stateHolder.value, downloadState)) {
      stateHolder.value = downloadState;
      if(downloadState instanceof FailedState) {
        LogUtils.e("", "resumableDownload, url=" + url + ", status=" + DownloadUtils.describeState(downloadState));
      } else {
        LogUtils.printLog(3, "", "resumableDownload, url=" + url + ", status=" + DownloadUtils.describeState(downloadState));
      }
    }

    return UnitObject.INSTANCE;
  }
}
