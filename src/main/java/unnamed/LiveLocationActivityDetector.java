package unnamed;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.zenrimex.cyvabex.location.JTLiveLocationService;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The user-activity detection that LiveLocationMonitor registers while live location runs (the
 * cleaner's StateHolder; its name is the monitor's own local name for it). Activity Recognition
 * reports entering and leaving a vehicle on the USER-ACTIVITY-DETECTION-INTENT-ACTION broadcast
 * (VoidAction#23's pending intent); the receiver hands the driving state to the live-location
 * service's "driving_activated" extra.
 */
public final class LiveLocationActivityDetector {
    public static final String ACTION = "USER-ACTIVITY-DETECTION-INTENT-ACTION";

    public final Application application;
    public final ActivityRecognitionClient activityRecognitionClient;
    public final Lazy<List<ActivityTransition>> transitions;
    /**
     * The PendingIntent is made on first use. Request code 1000 with the same action and package
     * gives one identity for it, and setPackage limits the broadcast to this app.
     */
    public final Lazy<PendingIntent> pendingIntent;
    /**
     * Nothing in this class assigns, registers or unregisters this receiver; that belongs to its
     * owner.
     */
    public BroadcastReceiver userActivityReceiver;

    public LiveLocationActivityDetector(Application application) {
        this.application = application;
        this.activityRecognitionClient = ActivityRecognition.getClient(application);
        // The list is built on first use. Both entering and leaving a vehicle are asked for, so
        // the receiver learns when driving ends as well as when it starts.
        this.transitions = LazyKt.lazy(() -> Arrays.asList(
                new ActivityTransition.Builder().setActivityType(DetectedActivity.IN_VEHICLE)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build(),
                new ActivityTransition.Builder().setActivityType(DetectedActivity.IN_VEHICLE)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT).build()));
        // 301989888 is FLAG_UPDATE_CURRENT combined with FLAG_MUTABLE (VoidAction#23's lines).
        this.pendingIntent = LazyKt.lazy(() -> PendingIntent.getBroadcast(application, 1000,
                new Intent(ACTION).setPackage(application.getPackageName()), 301989888));
    }

    /** The receiver of the transitions: the newest one says whether the user now drives. */
    public BroadcastReceiver newUserActivityReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts on this action that carry no transition result are ignored.
                if (!ActivityTransitionResult.hasResult(intent)) {
                    return;
                }
                List<ActivityTransitionEvent> events = ActivityTransitionResult.extractResult(intent).getTransitionEvents();
                if (events.isEmpty()) {
                    return;
                }
                // Only the last event in a batch decides. For example, an ENTER followed by an
                // EXIT in one batch reports false.
                ActivityTransitionEvent last = events.get(events.size() - 1);
                // Every event other than entering a vehicle, including EXIT, counts as not
                // driving.
                boolean driving = last.getActivityType() == DetectedActivity.IN_VEHICLE
                        && last.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER;
                // The service is started on every result, even when the state has not changed.
                application.startService(new Intent(application, JTLiveLocationService.class)
                        .putExtra("driving_activated", driving));
            }
        };
    }
}
