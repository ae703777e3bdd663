/*
 * Tracks registrations by id on top of BoundaryStrategy and, depending on kind, either drives a
 * media session tracker or registers content observers for external images and video. The untyped
 * fields observer and activeIds hold different objects in each role. For kind 0 they hold a
 * MediaSessionTracker and a HashSet of active ids; after registerMediaObservers they hold the two
 * MediaContentObserver instances. Registration also subscribes a consumer to debounced
 * MediaChangedEvent posts on EventBus2 until the owner's lifecycle stops.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.LogUtils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public final class MediaObserverTracker extends BoundaryStrategy {
    public final int kind;
    public Object observer;
    public Object activeIds;

    /**
     * Any kind other than 1 starts with an empty set of active ids; kind 1 leaves activeIds null
     * until observers are registered.
     */
    public MediaObserverTracker(int kind) {
        super(3, false);
        this.kind = kind;
        if (kind != 1) {
            this.activeIds = new HashSet();
        }
    }

    /**
     * When the base class accepts the id, a fresh tracker replaces the current one and is made
     * active exactly when the active-id set is empty. Returns true whatever the base class
     * answered.
     */
    private synchronized boolean onRegister(Integer id) {
        if (super.addId(id)) {
            MediaSessionTracker tracker = new MediaSessionTracker();
            this.observer = tracker;
            tracker.setActive(((HashSet) this.activeIds).isEmpty());
        }

        return true;
    }

    /**
     * The id leaves the active set first, so lastActive is true only when this removal emptied the
     * set. If the base class reports the removal, the tracker's converter is disabled and closed
     * and the tracker is dropped. Otherwise, an emptied active set reactivates a tracker that
     * still exists. Always returns true.
     */
    private synchronized boolean onUnregister(Integer id) {
        boolean lastActive = ((HashSet) activeIds).remove(id) && ((HashSet) activeIds).isEmpty();

        if (super.removeId(id)) {
            MediaSessionTracker tracker = (MediaSessionTracker) this.observer;
            PixelConverter converter = (PixelConverter) tracker.converter;
            converter.setEnabled(false);
            converter.close();
            LogUtils.printLog(3, "JTMediaSessionTracker", "release");
            this.observer = null;
            return true;
        }

        if (lastActive) {
            MediaSessionTracker tracker = (MediaSessionTracker) this.observer;
            if (tracker != null) {

                tracker.setActive(true);
                return true;
            }
        }

        return true;
    }

    /**
     * Kind 0 routes through onRegister, which always returns true; other kinds use the base
     * class's answer.
     */
    @Override
    public boolean addId(Integer id) {
        switch (this.kind) {
            case 0:
                return this.onRegister(id);
            default:
                return super.addId(id);
        }
    }

    @Override
    public boolean removeId(Integer id) {
        switch (this.kind) {
            case 0:
                return this.onUnregister(id);
            default:
                return super.removeId(id);
        }
    }

    /**
     * Does nothing without read permission. When addId accepts the id, it attaches observers on
     * both media URIs, including descendant URIs, and subscribes to MediaChangedEvent with a 500
     * ms debounce: posts at 0 ms and 300 ms produce one delivery at 800 ms. The final post queues
     * an initial event through that same path.
     */
    public void registerMediaObservers(Context context, Integer id) {
        // From API 33 both image and video permissions are needed, unless on 34+ the partial
        // user-selected access is granted; older releases check READ_EXTERNAL_STORAGE.
        boolean readable = Build.VERSION.SDK_INT >= 33
                ? JTPermissions.Companion.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
                        || (Build.VERSION.SDK_INT >= 34 && JTPermissions.Companion.checkSelfPermission(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"))
                : JTPermissions.Companion.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
        if (readable) {
            if (this.addId(id)) {
                LogUtils.printLog(3, "JTMediaFileManager", "Observer.register");
                this.observer = new MediaContentObserver(new Handler(), 1);
                context.getApplicationContext().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, (MediaContentObserver) this.observer);
                this.activeIds = new MediaContentObserver(new Handler(), 2);
                context.getApplicationContext().getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, (MediaContentObserver) this.activeIds);
                CallState bus = EventBus2.instance;
                EventStream events = bus.ofType(MediaChangedEvent.class).debounce(500L, TimeUnit.MILLISECONDS, LazyConstants.secondLazy);
                Scheduler2 scheduler = IoScheduler.instance;
                ObservedStream observed = events.observeOn(SchedulerHolder.getScheduler());
                Consumer4 consumer = new Consumer4(0);
                // The subscription ends when the owner's lifecycle stops
                new DeferredTaskAction(observed, consumer, StreamFunctions.NO_OP_ACTION, StreamFunctions.ERROR_HANDLER)
                        .attach(FlowUtils2.eventFlow((LifecycleSource) this.owner, PlaybackCommand.STOP)).subscribe();
                bus.post(new MediaChangedEvent());
            } else {
                // A rejected id still posts one event on API 34 and above, which reaches any
                // subscription made earlier.
                if (BuildVersion.isAtLeast(34)) {
                    MediaChangedEvent event = new MediaChangedEvent();
                    EventBus2.instance.post(event);
                }

            }
        }
    }

    /**
     * The int id is boxed to Integer for the set lookup. Only a removal that empties the set
     * reactivates an existing tracker.
     */
    public synchronized void removeActiveId(int id) {
        boolean lastActive;
        if (((HashSet) activeIds).remove(id)) {
            lastActive = ((HashSet) activeIds).isEmpty();
        } else {
            lastActive = false;
        }
        if (lastActive) {
            MediaSessionTracker tracker = (MediaSessionTracker) this.observer;
            if (tracker != null) {
                tracker.setActive(true);
            }
        }
    }

    /**
     * Only when removeId accepts the id are both content observers unregistered from the
     * application's resolver and both fields cleared.
     */
    public void unregisterMediaObservers(Context context, Integer id) {
        if (this.removeId(id)) {
            LogUtils.printLog(3, "JTMediaFileManager", "Observer.unRegister");
            context.getApplicationContext().getContentResolver().unregisterContentObserver((MediaContentObserver)this.observer);
            this.observer = null;
            context.getApplicationContext().getContentResolver().unregisterContentObserver((MediaContentObserver)this.activeIds);
            this.activeIds = null;
        }
    }
}
