package unnamed;

import android.app.Notification;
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
import kotlin.text.StringsKt;

public abstract class DownloadUtils {

    public static final DownloadRegistry executor = new DownloadRegistry();

    public static final ConcurrentHashMap downloadTasks = new ConcurrentHashMap();

    /**
     * Bits 2 and 4 of the flags blank the second string and drop the file.
     */
    public static DeferredSingle createDataSource(String iParam1, String iParam2, File iFile, int iint) {
        if ((iint & 2) != 0) {
            iParam2 = "";
        }

        if ((iint & 4) != 0) {
            iFile = null;
        }

        // getClass() serves as a null check, throwing NullPointerException for null arguments.
        iParam1.getClass();
        iParam2.getClass();
        return new DeferredSingle (new ReleaseCallback(iFile, iParam1, iParam2, 18), 6);
    }

    /**
     * Starts at most one download per resolved URL; the download map is keyed by URL, not file
     * key.
     */
    public static void startDownload(ROFileUrl file, String mimeType, boolean alsoOpen) {
        String fileKey = file.getFileKey();
        String url = StickerFileUtils.resolveUrl(file);

        if (LongParser.startsWith(url, "encrypted://", false)) {
            url = ApiRequests.getFileUrl(url.substring(12));
        }

        long length = file.getLength();

        // The status manager is built even when a download for the URL already runs.
        final DownloadStatusManager downloadStatusManager = createDownloadTask(file);

        if (downloadTasks.get(url) == null) {

            final ValueHolder11 changeValueHolder = new ValueHolder11(0);

            DownloadStateTracker downloadStateTracker = new DownloadStateTracker(length, mimeType, url, changeValueHolder, downloadStatusManager, fileKey, alsoOpen);

            final ImageSource2 executeTask = new ImageSource2(12, downloadStatusManager, downloadStateTracker);

            // Only the main thread may register a task; other threads fail with an illegal-state
            // error.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                downloadTasks.put(url, executeTask.invoke());
                MainThreads.runOnMainThread(new StatusUpdateAction(downloadStatusManager, 1));
                return;
            }
            Logger4.failIllegalState("This operation only supports the Main thread call!");
        }
    }

    public static DownloadStatusManager createDownloadTask(final ROFileUrl file) {

        String resolvedUrl = StickerFileUtils.resolveUrl(file);
        String resource = LongParser.startsWith(resolvedUrl, "encrypted://", false) ? ApiRequests.getFileUrl(resolvedUrl.substring(12)) : resolvedUrl;
        String filePath = file.getFilePath();
        // The file name is the part after the last "/", or the whole path when there is none.
        String url = StringsKt.substringAfterLast(filePath, "/", filePath);

        Context content = ActivityThreadHelper.getApplication();
        File fileContent = new File(LogFileFactory.createBaseDir(content, ProfileManager.getCurrent().profileDir), "filecache");
        String filePath1 = file.getFilePath();
        // The target directory mirrors the file's relative path inside the profile's "filecache"
        // directory.
        File file2 = new File(fileContent, filePath1).getParentFile();
        String parent = file2 != null ? file2.getAbsolutePath() : DownloadPaths.filesDirPath;
        DownloadTask2 downloadTask = new DownloadTask2(resource, url, parent, 18);

        return DownloadStatusFactory.create(downloadTask, DownloadPaths.rangeHeaders, 1, CompositeHelper.KIND_THREE, xh9.f,
                DefaultValues.VALUE, DownloadStateFactory.INSTANCE, Executors2.DEFAULT,
                // The download's NotificationFactory (R8-merged kind 2, un-merged here): it builds no
                // notification and has nothing to dismiss.
                new NotificationFactory() {
                    @Override
                    public Notification createNotification(DownloadTask2 task, DownloadState state) {
                        state.getClass();
                        return null;
                    }

                    @Override
                    public void dismiss(DownloadTask2 task) {
                    }
                }, xh9.c, AppHelpers.getSharedSingleton());
    }

    /**
     * Maps each state class to a label; failures carry their error message after "Failed#".
     */
    public static String describeState(DownloadState downloadState) {

        if (downloadState instanceof PlaceholderComponent) {
            return "Normal";
        } else if (downloadState instanceof PlainStateHolder) {
            return "Pending";
        } else if (downloadState instanceof StartedState) {
            return "Started";
        } else if (downloadState instanceof DefaultSettings) {
            return "Downloading";
        } else if (downloadState instanceof DefaultStateSubclass) {
            return "Paused";
        } else if (downloadState instanceof CompletedState) {
            return "Completed";
        } else if (downloadState instanceof FailedState2) {
            return StringUtils3.prefixWith("Failed#", ((FailedState2) downloadState).error.getMessage());
        } else if (downloadState instanceof EmptyAbstractImpl) {
            return "Deleted";
        } else {
            Logger4.logUnreachable();
            return null;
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
