// Stand-in for the fused location client of Google Play services (play-services-location's
// FusedLocationProviderClient, whose provider runs inside Play services, which this host lacks): it hands
// on to the platform's LocationManager. Each request listens to the GPS provider (the network one when
// GPS is off) at the request's interval, and each fix reaches the callback as a one-location result on
// the given looper. Without the location permission the request fails, as the library's does. The
// members the app doesn't call answer unsupported.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

final class PlatformLocationClient implements FusedLocationProviderClient {
    private static final Map<LocationCallback, android.location.LocationListener> LISTENERS = new IdentityHashMap<>();

    private final LocationManager locationManager;

    PlatformLocationClient(Context context) {
        locationManager = context.getSystemService(LocationManager.class);
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        // Only the interval is taken from the request: GPS or network is chosen once, and its
        // priority and minimum update distance are not used, unlike the library, which honours
        // them.
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        android.location.LocationListener listener =
                location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        try {
            synchronized (LISTENERS) {
                android.location.LocationListener old = LISTENERS.put(callback, listener);
                if (old != null) {
                    locationManager.removeUpdates(old);
                }
            }
            locationManager.requestLocationUpdates(provider, request.getIntervalMillis(), 0f, listener,
                    looper != null ? looper : Looper.getMainLooper());
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            synchronized (LISTENERS) {
                LISTENERS.remove(callback);
            }
            return Tasks.forException(e);
        }
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        android.location.LocationListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(callback);
        }
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    /** The newest last-known fix of the enabled providers. */
    @Override
    public Task<Location> getLastLocation() {
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(best);
    }

    private static <T> Task<T> unsupported() {
        return Tasks.forException(new UnsupportedOperationException("not called by the app"));
    }

    @Override
    public Task<Void> flushLocations() {
        return unsupported();
    }

    @Override
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        return unsupported();
    }

    @Override
    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
        return unsupported();
    }

    @Override
    public Task<Location> getLastLocation(LastLocationRequest request) {
        return unsupported();
    }

    @Override
    public Task<LocationAvailability> getLocationAvailability() {
        return unsupported();
    }

    @Override
    public Task<Void> removeLocationUpdates(PendingIntent intent) {
        return unsupported();
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationListener listener) {
        return unsupported();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) {
        return unsupported();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationListener listener, Looper looper) {
        return unsupported();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationCallback callback) {
        return unsupported();
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationListener listener) {
        return unsupported();
    }

    @Override
    public Task<Void> setMockLocation(Location location) {
        return unsupported();
    }

    @Override
    public Task<Void> setMockMode(boolean mockMode) {
        return unsupported();
    }

    @Override
    public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
        throw new UnsupportedOperationException("not called by the app");
    }
}
