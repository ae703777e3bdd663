/*
 * Lets the user pick a point on a full-screen Google map: one marker follows the camera centre,
 * and another shows the last known device position. onDidCreate starts GPS and network updates
 * right away, and onMapReady sets up the camera, click and idle listeners, padding and style, then
 * calls checkGps and startLocation again. When a fix arrives, onLocationChanged stores it through
 * LocationUtils, move2CurrentPosition reads it back to place the position marker and animate the
 * camera, and then both listeners are unregistered. When the camera settles, onCameraIdle posts
 * the camera centre on RxBus as a CheckedPositionChangedEvent. The base-class flag fromUserTouch
 * decides whether a settle is reported.
 */
package com.zenrimex.cyvabex.google.location;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.ui.location.BaseMapActivity;
import com.zenrimex.cyvabex.ui.location.CheckedPositionChangedEvent;
import com.zenrimex.cyvabex.ui.location.LocationUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;

@SuppressLint("Registered")
public class GoogleMapActivity extends BaseMapActivity implements GoogleMap.OnCameraChangeListener,
        OnMapReadyCallback, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMapClickListener {
    @SuppressWarnings("FieldCanBeLocal")
    public GoogleMap mMap;
    public LocationManager mLocationManager;
    /**
     * oldMarker marks the device position and newMarker the camera centre; both are created lazily
     * and then only moved.
     */
    public Marker oldMarker, newMarker;
    public LocationManagerListener mGPSProviderListener;
    public LocationManagerListener mWIFIProviderListener;

    @NonNull
    @Override
    public String getTrackFrom() {
        return "googleMap";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_google_map;
    }

    @Override
    public String getClassName() {
        return "GoogleMapActivity";
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);

        initLocationParameter();

        mLocationManager = ServiceUtilKt.getLocationManager(this);
        mGPSProviderListener = new LocationManagerListener();
        mWIFIProviderListener = new LocationManagerListener();

        // Updates start before the map exists, so the first fix can arrive while mMap is still
        // null.
        startRecordingLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRecordingLocation();
    }

    /**
     * init parse location info
     */
    public final void initLocationParameter() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapContainer);
        // The cast assumes the layout's mapContainer holds a SupportMapFragment; the map comes
        // back through onMapReady.
        mapFragment.getMapAsync(this);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The built-in blue dot is off; device position is shown by oldMarker instead.
        mMap.setMyLocationEnabled(false);
        // Both the change listener and the move listener call refreshNewMarker, so newMarker
        // tracks the camera target while it moves.
        mMap.setOnCameraChangeListener(this);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.setOnCameraMoveListener(this);
        mMap.setOnCameraIdleListener(this);
        mMap.setOnMapClickListener(this);
        // With 20dp of bottom padding, the camera target is the centre of the area above that
        // strip, 10dp above the view's middle, and that is the point the marker and the posted
        // event use.
        mMap.setPadding(0, 0, 0, ExtendContextKt.dp2px(this, 20));
        try {
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                    this, R.raw.google_map_style));
            // A false result means the style JSON didn't parse; a missing resource throws
            // NotFoundException, which is swallowed, and the default style stays.
            if (!success) LogUtils.d(getClassName(), "Google map style parsing failed.");
        } catch (Resources.NotFoundException e) {
        }
        checkGps();
        // Requesting updates again with the same listeners replaces the earlier request, which
        // also restarts updates stopped by a fix that came before the map.
        startLocation();
    }

    public final void move2CurrentPosition(boolean animate) {
        // Reads back the fix stored by onLocationChanged; if either value is missing, fixed
        // fallback coordinates are used instead.
        Double lastLat = LocationUtils.getLastLocationLatitude();
        Double lastLon = LocationUtils.getLastLocationLongitude();
        LatLng latlng = lastLat != null && lastLon != null ? new LatLng(lastLat, lastLon) : new LatLng(39.904989, 116.405285);
        refreshOldMarker(latlng);
        // Moves the device-position marker and the camera to the same point, so the
        // camera-following marker ends there too.
        moveCamera(latlng.latitude, latlng.longitude, animate);
    }

    @Override
    public void startLocation() {
        startRecordingLocation();
    }

    @Override
    public double getCameraLatitude() {
        // The camera target here is also where newMarker sits.
        return mMap.getCameraPosition().target.latitude;
    }

    @Override
    public double getCameraLongitude() {
        return mMap.getCameraPosition().target.longitude;
    }

    @Override
    public void moveCamera(double latitude, double longitude, boolean animate) {
        try {
            // The zoom is always 16.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16);
            if (animate) {
                mMap.animateCamera(cameraUpdate);
            } else {
                mMap.moveCamera(cameraUpdate);
            }
        } catch (Exception e) {
            // If the first attempt throws, the Maps SDK is initialized and the move is retried
            // once; if initialization itself fails, the method returns without moving, and errors
            // in the retry reach the caller.
            try {
                MapsInitializer.initialize(this);
            } catch (Exception ignore) {
                return;
            }
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16);
            if (animate) {
                mMap.animateCamera(cameraUpdate);
            } else {
                mMap.moveCamera(cameraUpdate);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Both camera callbacks keep newMarker on the camera target.
        refreshNewMarker(cameraPosition.target);
    }

    @Override
    public void onCameraMove() {
        refreshNewMarker(mMap.getCameraPosition().target);
    }

    @Override
    public void onCameraIdle() {
        // When fromUserTouch is false, this settle is skipped and the flag is set to true, so only
        // that one settle goes unreported and later ones post the centre.
        if (!fromUserTouch) {
            fromUserTouch = true;
            return;
        }
        // Name and address are left null here; only the camera centre is sent.
        RxBus.getInstance().post(new CheckedPositionChangedEvent(null, null, getCameraLatitude(), getCameraLongitude()));
    }

    public final void refreshNewMarker(LatLng position) {
        if (newMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_new_markicon));
            markerOptions.position(position);
            // zIndex 10 draws the camera marker above oldMarker, which keeps the default 0.
            markerOptions.zIndex(10);
            newMarker = mMap.addMarker(markerOptions);
        } else {
            newMarker.setPosition(position);
        }
        newMarker.showInfoWindow();
    }

    public final void refreshOldMarker(LatLng position) {
        if (oldMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_old_markicon));
            markerOptions.position(position);
            oldMarker = mMap.addMarker(markerOptions);
            // An anchor of 0.5, 0.5 centres the position icon on the point rather than the default
            // bottom-centre.
            oldMarker.setAnchor(0.5f, 0.5f);
        } else {
            oldMarker.setPosition(position);
        }
        oldMarker.showInfoWindow();
    }

    @SuppressLint("MissingPermission")
    public final void startRecordingLocation() {
        if (!isPermissionAllowed()) {
            LogUtils.e(getClassName(), "start location fail, permission is not allowed");
            return;
        }
        // The location manager is fetched again if it is still null, so this works even when it is
        // called before onDidCreate assigns it.
        if (mLocationManager == null) mLocationManager = ServiceUtilKt.getLocationManager(this);
        if (mLocationManager != null) {
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // 1000 ms is the minimum time and 0 the minimum distance between updates; GPS and
                // network can both be active.
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0, mGPSProviderListener);
            }
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                mLocationManager
                        .requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 0, mWIFIProviderListener);
            }
        }
    }

    @SuppressLint("MissingPermission")
    public final void stopRecordingLocation() {
        if (!isPermissionAllowed()) {
            LogUtils.e(getClassName(), "stop location fail, permission is not allowed");
            return;
        }
        if (mLocationManager != null) {
            // Any exception while unregistering is swallowed.
            try {
                mLocationManager.removeUpdates(mGPSProviderListener);
                mLocationManager.removeUpdates(mWIFIProviderListener);
            } catch (Exception ignore) {

            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap marks the next camera settle as user-driven, so onCameraIdle posts it.
        fromUserTouch = true;
    }

    public class LocationManagerListener implements LocationListener {
        private LocationManagerListener() {
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                // The fix is stored first because move2CurrentPosition reads it from
                // LocationUtils, not from this Location.
                LocationUtils.setLastLocation(location.getLatitude(), location.getLongitude());
                try {
                    // The try lets a fix that comes before onMapReady, when mMap is still null,
                    // fail quietly.
                    move2CurrentPosition(true);
                } catch (Exception ignore) {
                }
            }
            // Runs even for a null location, so tracking stops after any callback.
            stopRecordingLocation();
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }
}
