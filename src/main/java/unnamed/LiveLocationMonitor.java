package unnamed;

import android.os.Looper;
import android.app.Notification;
import com.cyvabex.R;
import com.zenrimex.cyvabex.base.JTBaseForegroundService;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationQueryResponse;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationQueryResponseData;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import android.os.Handler;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.BroadcastReceiver;
import android.location.Location;
import android.os.SystemClock;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationShareResponseData;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.reactivex.Observable;
import androidx.lifecycle.LifecycleOwner;
import com.zenrimex.cyvabex.events.Tracker;
import kotlinx.coroutines.CompletableDeferred;
import org.greenrobot.eventbus.EventBus;
import com.zenrimex.cyvabex.http.model.BaseResponse;
import java.util.Arrays;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocation;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationUpdateBody;
import com.zenrimex.cyvabex.location.JTLiveLocationService;
import com.zenrimex.cyvabex.utils.JTPermissions;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Keeps the last live location and drives user-activity registration and location uploads; all
 * state is static and shared process-wide.
 */
public final class LiveLocationMonitor implements CoroutineScope {
    public static Job scope = JobKt.Job(null);
    // CallbackRegistry and ActivityWatcher exist nowhere: the one-shot location a waiter resolves
    // (LocationReporter) and the owner of the user-activity registration
    public static CompletableDeferred<Location> liveLocationCallbacks;
    public static LifecycleOwner userActivityOwner;
    public static LiveLocationActivityDetector activityDetector;
    public static boolean userActivityRegistered;
    public static boolean updateInProgress;
    public static final LiveLocationMonitor INSTANCE = new LiveLocationMonitor();
    public static final CoroutineDispatcher dispatcher = Dispatchers.getDefault();
    public static JTLiveLocation lastLiveLocation;
    public static long lastElapsedRealtime;

    static {
        Application application = ActivityThreadHelper.getApplication();
        application.getClass();
        boolean granted = JTPermissions.Companion.checkSelfPermissionImpl(application, "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        JTLiveLocation liveLocation = null;
        if (granted) {
            String string = AppPrefs.getString("key_last_live_location");
            if (string != null) {
                liveLocation = JsonHelper.fromJsonClass(string, JTLiveLocation.class);
            }
        }
        lastLiveLocation = liveLocation;
        // -1 means no upload request has been deferred while another upload was running.
        lastElapsedRealtime = -1L;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        Job scopeJob = scope;
        scopeJob.getClass();
        return dispatcher.plus(scopeJob);
    }

    /** Cancels the running uploads and work of the monitor; later work runs under a new job. */
    public static void cancelJob() {
        scope.cancel(null);
        scope = JobKt.Job(null);
    }

    /** Asks the location service to stop its updates (its "location_updates" extra set to false). */
    public static void stopLocationUpdates() {
        Application application = ActivityThreadHelper.getApplication();
        Intent intent = new Intent(application, JTLiveLocationService.class);
        intent.putExtra("location_updates", false);
        application.startService(intent);
    }

    /**
     * Does nothing when a detector already exists, so repeated calls never register a second
     * receiver or transition request.
     */
    public final void registerUserActivity() {
        if (activityDetector != null) {
            return;
        }
        LogUtils.printLog(3, "JTLiveLocationMonitor", "registerUserActivity");
        Application application = ActivityThreadHelper.getApplication();
        LiveLocationActivityDetector liveLocationActivityDetector = new LiveLocationActivityDetector(Objects.requireNonNull(application));
        activityDetector = liveLocationActivityDetector;
        // ConnectivityReceiver#12 with its BooleanPredicate exists nowhere: the detector's receiver
        BroadcastReceiver prepareUserActivityReceiver = liveLocationActivityDetector.newUserActivityReceiver();
        liveLocationActivityDetector.userActivityReceiver = prepareUserActivityReceiver;
        // The receiver must be registered before the transition request goes out, so that the
        // first broadcast from the pending intent is not lost. (ReceiverRegistrar.register(..., 4)
        // is the registration with flag 4, RECEIVER_NOT_EXPORTED, where the platform has flags.)
        IntentFilter filter = new IntentFilter(LiveLocationActivityDetector.ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            application.registerReceiver(prepareUserActivityReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(prepareUserActivityReceiver, filter);
        }
        ActivityRecognitionClient activityRecognitionClient = liveLocationActivityDetector.activityRecognitionClient;
        ActivityTransitionRequest activityTransitionRequest = new ActivityTransitionRequest(
                liveLocationActivityDetector.transitions.getValue());
        PendingIntent pendingIntent = liveLocationActivityDetector.pendingIntent.getValue();
        activityRecognitionClient.requestActivityTransitionUpdates(activityTransitionRequest, pendingIntent);
    }

    /**
     * Removes the transition updates, then the receiver, and always clears the detector and the
     * registration flag, even when nothing was registered.
     */
    public static void unregisterUserActivity() {
        LiveLocationActivityDetector liveLocationActivityDetector = activityDetector;
        if (liveLocationActivityDetector != null) {
            LogUtils.printLog(3, "JTLiveLocationMonitor", "unregisterUserActivity");
            ActivityRecognitionClient activityRecognitionClient = liveLocationActivityDetector.activityRecognitionClient;
            PendingIntent pendingIntent = liveLocationActivityDetector.pendingIntent.getValue();
            activityRecognitionClient.removeActivityTransitionUpdates(pendingIntent);
            liveLocationActivityDetector.application.unregisterReceiver(liveLocationActivityDetector.userActivityReceiver);
            // TaskRunnable(14) is R8's DispatchTask4#14 (the runnable that stops the live-location
            // service): its line at the site, posted to the main thread. The branch's
            // ForegroundServices.stop(app, cls) is the service's stop: stopService
            new Handler(Looper.getMainLooper()).post(() -> {
                Application app = ActivityThreadHelper.getApplication();
                app.stopService(new Intent(app, JTLiveLocationService.class));
            });
        }
        activityDetector = null;
        userActivityRegistered = false;
    }

    /**
     * After a sign-up (LaunchResultCallback): with GPS on, the location permissions held and VIP
     * access, live location is shared with the first parent, who gets a "LiveLocation" message when
     * the share succeeds; otherwise false. R8 had moved these lines into PlatformHelper (a merged
     * dispatcher); here they stand with the live location they start, their Rx names mended.
     */
    public static Observable<Boolean> checkLocationPermission(Context context) {
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        boolean gpsEnabled = false;
        if (locationManager != null) {
            gpsEnabled = locationManager.isProviderEnabled("gps");
        }

        boolean granted;
        if (gpsEnabled) {
            if (Build.VERSION.SDK_INT >= 29) {
                granted = JTPermissions.Companion.checkSelfPermissionImpl(context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.ACTIVITY_RECOGNITION");
            } else {
                granted = JTPermissions.Companion.checkSelfPermissionImpl(context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
            }
        } else {
            granted = false;
        }

        if (granted && VipStatusHelper.hasVipAccess()) {
            // Only the first parent is used; the result is FALSE when there is none.
            Realm realm = RealmHelper.getInstance();
            ServerFriend parent = ServerFriendUtils.queryParents(realm, false).first(null);
            if (parent != null) {
                ServerFriend friend = realm.copyFromRealm(parent);
                String message = context.getString(R.string.call_log_description_jt_chats_list_adapter_2, context.getString(R.string.call_log_description_call_log_text_formatter2_10));
                // ResultMapper#5 exists nowhere: the share succeeded when the parent is among the
                // answer's successes (as the live-location screen reads successUserList)
                return ApiRequests.joinWithComma(friend.getUid())
                        .map(data -> ((JTLiveLocationShareResponseData) data).getSuccessUserList().contains(friend.getUid()))
                        .doOnNext(result -> {
                            // A call log entry is sent only when the result is true.
                            if ((Boolean) result) {
                                MtcUserManager.sendImInfo(CallLog.createFromPerson(Person.create(friend), "LiveLocation", message));
                            }
                        })
                        // GroupSyncTask#10 (its default branch): the request off the main thread
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        }
        return Observable.just(Boolean.FALSE);
    }

    /**
     * The user's sharings, from the live-location API in ApiRequests' form (the query exists in no
     * source; written beside the API's /locationSharing requests, its answer being
     * http.model.livelocation.JTLiveLocationQueryResponse): each location with its addresses and
     * update time as the page shows them (LiveLocationLambda #5's lines).
     */
    public static Observable<List<JTLiveLocationSharing>> querySharings() {
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(Boolean.TRUE))
                .flatMap(input -> {
                    String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                    return Observable.create(new ApiRequestOnSubscribe(false, HttpMethod.GET, "/locationSharing", null,
                            headers, JTLiveLocationQueryResponse.class));
                })
                .map(input -> {
                    JTLiveLocationQueryResponse response = (JTLiveLocationQueryResponse) input;
                    if (response.getResult() != 1) {
                        throw ExceptionUtils.wrapRuntime(new ApiException(response.getResult(), response.getReason()));
                    }
                    List<JTLiveLocationSharing> sharings = response.getData().getSharingList();
                    for (JTLiveLocationSharing sharing : sharings) {
                        JTLiveLocation location = sharing.getToUser().getLocation();
                        if (location != null) {
                            Location point = new Location((String) null);
                            point.setLatitude(location.getLatitude());
                            point.setLongitude(location.getLongitude());
                            String[] addresses = LocationFormatter.getAddresses(point);
                            location.setAddressShort(addresses != null ? addresses[0] : null);
                            location.setAddressLong(addresses != null ? addresses[1] : null);
                            location.setUpdateTimeValue(LocationFormatter.formatTime(location.getUpdateTime()));
                        }
                    }
                    return sharings;
                });
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    /**
     * A share has begun: the live-location service runs its location updates in the foreground,
     * and the driving detection is registered. (The program's start is lost; written as the other
     * version's JTLiveLocationService.postStartService starts it: an ongoing notification with the
     * live-location title and text, in the silent channel.)
     */
    public static void startLocationUpdates() {
        Application application = ActivityThreadHelper.getApplication();
        String title = application.getString(R.string.liveLocationNotificationTitle);
        String text = application.getString(R.string.liveLocationNotificationText);
        Notification notification = CallNotificationHelper.createCallNotification(application, 2, title, text, System.currentTimeMillis())
                .setTicker(text)
                .setOngoing(true)
                .setAutoCancel(false)
                .setCategory("location_sharing")
                .build();
        JTBaseForegroundService.startWithNotification(application, JTLiveLocationService.class,
                new Intent().putExtra("location_updates", true), notification);
        INSTANCE.registerUserActivity();
    }

    /**
     * Saves the new location, stores it as the latest one, posts an update event and then uploads
     * it. Missing addresses leave both address fields null.
     */
    public static void onLocationUpdate(Location location) {
        location.getClass();
        String[] addresses = LocationFormatter.getAddresses(location);
        JTLiveLocation liveLocation = new JTLiveLocation(location.getLatitude(), location.getLongitude(), ServerTimeSync.getServerTimeMillis());
        liveLocation.setAddressShort(addresses != null ? addresses[0] : null);
        liveLocation.setAddressLong(addresses != null ? addresses[1] : null);
        liveLocation.setUpdateTimeValue(LocationFormatter.formatTime(liveLocation.getUpdateTime()));
        AppPrefs.putString("key_last_live_location", JsonHelper.toJson(liveLocation));
        lastLiveLocation = liveLocation;
        EventBus.getDefault().post(new LiveLocationUpdatedEvent());
        uploadLiveLocation(SystemClock.elapsedRealtime(), liveLocation);
    }

    /**
     * Only one upload runs at a time. A call made during an upload only records its time in
     * lastElapsedRealtime and sends nothing itself.
     */
    public static void uploadLiveLocation(long elapsedRealtime, JTLiveLocation liveLocation) {
        if (updateInProgress) {
            // An upload is already running; keep the newest request time for later.
            lastElapsedRealtime = elapsedRealtime;
            return;
        }
        // Set before the request is built, so a location that arrives meanwhile is deferred rather
        // than sent twice.
        updateInProgress = true;
        Tracker.track("newLiveLocationUpdate");
        double latitude = liveLocation.getLatitude();
        double longitude = liveLocation.getLongitude();
        // RequestPipeline is ApiRequests' request layer (Rx2RequestHandlerKt). UploadStep#23/#24,
        // ErrorResumer and UploadCompletion exist nowhere: the position goes to the
        // live-location API in ApiRequests' form (PATCH /locationSharing: the path exists nowhere,
        // written beside the API's /locationSharing/<uid> requests); a failed upload is dropped
        // (the next location uploads again); when it ends the upload deferred meanwhile is sent.
        Observable seed = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(new JTLiveLocationUpdateBody(latitude, longitude)));
        Observable request = seed
                .flatMap(body -> {
                    String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                    return Observable.create(new ApiRequestOnSubscribe(false, HttpMethod.PATCH, "/locationSharing",
                            JsonHelper.toJson(body), headers, BaseResponse.class));
                })
                .map(response -> ((BaseResponse) response).getResult() == 1);
        Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request))
                .onErrorReturnItem(Boolean.FALSE)
                // The network request runs on the IO scheduler.
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onUploadFinished(elapsedRealtime))
                .subscribe();
    }

    /** The upload of elapsedRealtime has ended: a location deferred meanwhile is uploaded now. */
    public static void onUploadFinished(long elapsedRealtime) {
        updateInProgress = false;
        long deferred = lastElapsedRealtime;
        JTLiveLocation latest = lastLiveLocation;
        if (deferred > elapsedRealtime && latest != null) {
            lastElapsedRealtime = -1L;
            uploadLiveLocation(deferred, latest);
        }
    }

    /** Posted when the user's own live location has changed (LocalEventBus is the app's EventBus). */
    public static final class LiveLocationUpdatedEvent {
    }
}
