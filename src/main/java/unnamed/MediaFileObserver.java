/*
 * Counts callers by id and keeps two media-store content observers, one for images and one for
 * videos, registered only while at least one id is present. Every change either observer reports
 * is pushed into a subject and debounced. The debounced event is handled on an IO thread by
 * blocking on a coroutine that queries and syncs the media files. register and unregister are
 * synchronized so that the id set, the observers and the subscription change together. A repeated
 * id counts once, so one unregister undoes any number of registers with that id.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The media file manager's watch on the media store (MediaObserverTracker#1, un-merged at its one
 * site, MediaFileObserverHolder): while at least one screen is registered, changes of the images and
 * videos are debounced to one every 500 ms and each one syncs the media files again
 * (MediaFileManagerKt.queryAndSyncFiles). Without read permission on the media nothing is done.
 */
public final class MediaFileObserver {

    /**
     * The ids of registered callers. The set becoming non-empty starts the observers, and becoming
     * empty again stops them.
     */
    private final HashSet<Integer> ids = new HashSet<>();
    /**
     * Carries change ticks from both observers and from register. The boolean value itself is
     * never inspected by the subscriber.
     */
    private final PublishSubject<Boolean> changes = PublishSubject.create();
    private ContentObserver imageObserver;
    private ContentObserver videoObserver;
    /**
     * The debounced subscription. It is non-null exactly while ids is non-empty.
     */
    private Disposable syncing;

    /** The first id registers both observers and starts a scan; on API 34+ a later one also rescans. */
    public synchronized void register(Context context, Integer id) {
        // From API 33 both image and video permissions are needed, unless on 34+ the partial
        // user-selected access is granted; older releases check READ_EXTERNAL_STORAGE.
        boolean readable = Build.VERSION.SDK_INT >= 33
                ? JTPermissions.Companion.checkSelfPermissionImpl(context, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
                        || (Build.VERSION.SDK_INT >= 34 && JTPermissions.Companion.checkSelfPermissionImpl(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"))
                : JTPermissions.Companion.checkSelfPermissionImpl(context, "android.permission.READ_EXTERNAL_STORAGE");
        // Without permission the id is not recorded either, so a later unregister with that id
        // changes nothing.
        if (!readable) {
            return;
        }
        // first has to be read before the add, because once the id is added the set is never
        // empty.
        boolean first = ids.isEmpty();
        // A duplicate id makes add return false. It then falls through to the API 34 branch below
        // like any later id.
        if (ids.add(id) && first) {
            LogUtils.printLog(3, "JTMediaFileManager", "Observer.register");
            // Each observer is a new object so that unregister removes exactly the pair registered
            // here. Passing true for descendants also reports changes to individual item uris
            // below each collection.
            imageObserver = newObserver();
            context.getApplicationContext().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver);
            videoObserver = newObserver();
            context.getApplicationContext().getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videoObserver);
            // Bursts of changes are debounced to one event every 500 ms.
            syncing = changes.debounce(500L, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .subscribe(changed -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                                    (scope, continuation) -> MediaFileManagerKt.queryAndSyncFiles(continuation)),
                            error -> LogUtils.e("JTMediaFileManager", "sync fail", error));
            // An initial event triggers an immediate scan.
            changes.onNext(true);
        } else if (Build.VERSION.SDK_INT >= 34) {
            // On API 34 and above, a later registration still posts a refresh event.
            changes.onNext(true);
        }
    }

    /** The last id unregisters both observers and ends the syncing. */
    public synchronized void unregister(Context context, Integer id) {
        // remove has to succeed first. Unregistering an unknown id, or one whose register was
        // refused for lack of permission, leaves everything running.
        if (ids.remove(id) && ids.isEmpty()) {
            LogUtils.printLog(3, "JTMediaFileManager", "Observer.unRegister");
            context.getApplicationContext().getContentResolver().unregisterContentObserver(imageObserver);
            imageObserver = null;
            context.getApplicationContext().getContentResolver().unregisterContentObserver(videoObserver);
            videoObserver = null;
            // Disposing also cancels the debounce timer, so a change still waiting in its 500 ms
            // window is dropped rather than synced.
            syncing.dispose();
            syncing = null;
        }
    }

    private ContentObserver newObserver() {
        // The handler is on the main looper, so onChange arrives on the main thread, while the
        // sync itself runs on the IO scheduler.
        return new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // A notification only ticks the subject. A burst such as five changes 100 ms apart
                // yields a single sync about 500 ms after the last one.
                changes.onNext(true);
            }
        };
    }
}
