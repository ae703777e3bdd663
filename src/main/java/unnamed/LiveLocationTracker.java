package unnamed;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The live-location service's location updates (the cleaner's BluetoothController, an R8 name
 * clash; named as the service's cleaned copy names it): fused location updates while the service's
 * lifecycle is started, each batch handed to onResult. The observer is LifecycleObserverTask's
 * branch 3, un-merged here. The request's intervals exist nowhere: a fix every 10
 * seconds, every 5 while the user drives (the service's "driving_activated").
 */
public final class LiveLocationTracker {
    public final FusedLocationProviderClient locationClient;
    public final LocationCallback listener;
    public final LocationRequest request;
    public final LifecycleEventObserver observer;

    /**
     * drivingActivated may be null; only Boolean.TRUE selects the shorter interval.
     */
    public LiveLocationTracker(Context context, Boolean drivingActivated, LifecycleOwner owner,
                               Function1<LocationResult, Unit> onResult) {
        this.locationClient = LocationServices.getFusedLocationProviderClient(context);
        // Each batch goes to onResult unchanged, on the main looper given at registration.
        this.listener = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                onResult.invoke(result);
            }
        };
        // High-accuracy fixes every 5000 ms while driving, else every 10000 ms. The interval is
        // fixed here, so a change of driving state needs a new tracker.
        this.request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY,
                Boolean.TRUE.equals(drivingActivated) ? 5_000L : 10_000L).build();
        this.observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                // Registration happens on every ON_START, with callbacks on the main looper, and
                // is undone at ON_STOP for the same listener.
                locationClient.requestLocationUpdates(request, listener, Looper.getMainLooper());
            } else if (event == Lifecycle.Event.ON_STOP) {
                // The unregister result is not observed, so failures are not reported here.
                locationClient.removeLocationUpdates(listener);
            }
        };
    }

    /** The service is going: its updates end (ON_STOP after it removes the same listener again). */
    public void stop() {
        // This can run before ON_STOP, in which case the observer removes the same listener a
        // second time.
        locationClient.removeLocationUpdates(listener);
    }
}
