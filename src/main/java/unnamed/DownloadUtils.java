package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.loader.EncryptedUtilsKt;
import com.zenrimex.cyvabex.oss.OSSIMManager;
import com.zenrimex.cyvabex.oss.OSSResponse;
import com.zenrimex.cyvabex.oss.OSSUtilsKt;
import com.zenrimex.cyvabex.oss.http.HttpOSSHelperImpl;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import zlc.season.rxdownload4.manager.Completed;
import zlc.season.rxdownload4.manager.Deleted;
import zlc.season.rxdownload4.manager.Downloading;
import zlc.season.rxdownload4.manager.Failed;
import zlc.season.rxdownload4.manager.Normal;
import zlc.season.rxdownload4.manager.Paused;
import zlc.season.rxdownload4.manager.Pending;
import zlc.season.rxdownload4.manager.RxDownloadManagerKt;
import zlc.season.rxdownload4.manager.Started;
import zlc.season.rxdownload4.manager.Status;
import zlc.season.rxdownload4.manager.TaskManager;
import zlc.season.rxdownload4.task.Task;

public abstract class DownloadUtils {

    public static final DownloadRegistry executor = new DownloadRegistry();

    public static final ConcurrentHashMap downloadTasks = new ConcurrentHashMap();

    /**
     * Bits 2 and 4 of the flags blank the second string and drop the file. The download itself is
     * the program's IM file download (OSSIMManager.download: percent updates, then the local uri);
     * the R8 chain that took the uid and the file is lost, and both callers pass no file.
     */
    public static Observable<OSSResponse> createDataSource(String iParam1, String iParam2, File iFile, int iint) {
        if ((iint & 2) != 0) {
            iParam2 = "";
        }

        if ((iint & 4) != 0) {
            iFile = null;
        }

        // getClass() serves as a null check, throwing NullPointerException for null arguments.
        iParam1.getClass();
        iParam2.getClass();
        return OSSIMManager.Companion.download(iParam1);
    }

    /**
     * Starts at most one download per resolved URL; the download map is keyed by URL, not file
     * key, and holds the tracker's subscription to the task's manager.
     */
    public static void startDownload(ROFileUrl file, String mimeType, boolean alsoOpen) {
        String fileKey = file.getFileKey();
        String url = FileUrlChecker.resolveUrl(file);

        if (url.startsWith("encrypted://")) {
            url = ApiRequests.getFileUrl(url.substring(12));
        }

        long length = file.getLength();

        // The manager is looked up even when a download for the URL already runs.
        final TaskManager manager = createDownloadTask(file);

        if (downloadTasks.get(url) == null) {

            final Ref.ObjectRef<Status> changeValueHolder = new Ref.ObjectRef<>();

            DownloadStateTracker downloadStateTracker = new DownloadStateTracker(length, mimeType, url, changeValueHolder, manager, fileKey, alsoOpen);

            // Only the main thread may register a task; other threads fail with an illegal-state
            // error.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                downloadTasks.put(url, manager.subscribe(downloadStateTracker));
                manager.start();
                return;
            }
            throw new IllegalStateException("This operation only supports the Main thread call!");
        }
    }

    /** The manager of the file's download (the running one, if any). */
    public static TaskManager findTask(ROFileUrl file) {
        return createDownloadTask(file);
    }

    public static TaskManager createDownloadTask(final ROFileUrl file) {

        String resolvedUrl = FileUrlChecker.resolveUrl(file);
        String resource = resolvedUrl.startsWith("encrypted://") ? ApiRequests.getFileUrl(resolvedUrl.substring(12)) : resolvedUrl;
        String filePath = file.getFilePath();
        // The file name is the part after the last "/", or the whole path when there is none.
        String name = StringsKt.substringAfterLast(filePath, "/", filePath);

        Context content = ActivityThreadHelper.getApplication();
        File fileContent = new File(new File(content.getFilesDir(), ProfileManager.getInstance().getUid()), "filecache");
        String filePath1 = file.getFilePath();
        // The target directory mirrors the file's relative path inside the profile's "filecache"
        // directory.
        File file2 = new File(fileContent, filePath1).getParentFile();
        String parent = file2 != null ? file2.getAbsolutePath() : DownloadPaths.filesDirPath;
        return RxDownloadManagerKt.manager(new Task(resource, name, parent));
    }

    /**
     * Maps each state class to a label; failures carry their error message after "Failed#".
     */
    public static String describeState(Status downloadState) {

        if (downloadState instanceof Normal) {
            return "Normal";
        } else if (downloadState instanceof Pending) {
            return "Pending";
        } else if (downloadState instanceof Started) {
            return "Started";
        } else if (downloadState instanceof Downloading) {
            return "Downloading";
        } else if (downloadState instanceof Paused) {
            return "Paused";
        } else if (downloadState instanceof Completed) {
            return "Completed";
        } else if (downloadState instanceof Failed) {
            return "Failed#" + ((Failed) downloadState).getThrowable().getMessage();
        } else if (downloadState instanceof Deleted) {
            return "Deleted";
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Downloads a message's file through the program's OSS download (as OSSIMManager.download does):
     * a local copy named by the file wins over the given path, and a non-empty file already there is
     * answered at once; without a path the IM download cache is used. An encrypted URL is resolved
     * by the server first. RxDownload4, which R8 had merged in here, isn't served.
     */
    public static Observable<OSSResponse> downloadFile(String bucket, ROFileUrl fileUrl, String path, String suffix, String uid) {
        fileUrl.getClass();
        String localUriString = fileUrl.getLocalUriString();
        String localPath = localUriString != null && localUriString.startsWith("file://")
                ? Uri.parse(localUriString).getPath() : localUriString;
        // A non-empty local path replaces the given one; an empty one counts as absent.
        if (localPath != null && localPath.length() > 0) {
            path = localPath;
        }
        String uri = fileUrl.getFileUrl();
        if (path == null || path.length() == 0) {
            return OSSIMManager.Companion.download(uri);
        }
        File target = new File(path);
        if (target.isFile() && target.length() > 0) {
            return Observable.just(new OSSResponse(target.getAbsolutePath()));
        }
        Observable<String> resolved = uri != null && EncryptedUtilsKt.isValidEncryptedUri(uri)
                ? OSSUtilsKt.decryptOSS(EncryptedUtilsKt.parseEncryptedContentUri(uri))
                : Observable.just(OSSUtilsKt.guessUrl(uri));
        return resolved.flatMap(url -> HttpOSSHelperImpl.Companion.download(OSSUtilsKt.guessUrl(url), target.getAbsolutePath(), bucket))
                .onErrorResumeNext((io.reactivex.functions.Function<Throwable, Observable<OSSResponse>>) throwable -> {
                    // fall back to the encrypted URL when the server reports error -111
                    if (throwable instanceof ApiException && ((ApiException) throwable).code == -111) {
                        String encryptedUrl = fileUrl.getEncryptedUrl();
                        if (encryptedUrl != null && encryptedUrl.length() != 0) {
                            return Observable.just(new OSSResponse(encryptedUrl));
                        }
                    }
                    return Observable.error(throwable);
                });
    }
}
