/*
 * Shows a Google map inside the base embedded-map screen, with a marker for a target point and a
 * marker for the device's own position. onDidCreate requests the map asynchronously, then gets the
 * location manager and builds one listener for GPS and one for the network provider. When
 * onMapReady fires, it styles the map, runs the base onMapReady hook and starts updates from both
 * providers. Each fix moves the current-position marker, pans the camera only while canMove is
 * set, and then unregisters both listeners; onPause unregisters them too. mMap stays null until
 * the map callback, so marker and camera calls need that callback to have run.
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
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenrimex.cyvabex.ui.location.BaseEmbeddedMapActivity;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;
import com.cyvabex.ui.BitmapFactoryUtils;

public class EmbeddedGoogleMapActivity extends BaseEmbeddedMapActivity implements OnMapReadyCallback {
    @SuppressWarnings("FieldCanBeLocal")
    public GoogleMap mMap;
    public LocationManager mLocationManager;
    /**
     * The GPS and network listeners are separate instances so each provider has its own
     * registration; stopRecordingLocation removes both.
     */
    public LocationManagerListener mGPSProviderListener;
    public LocationManagerListener mWIFIProviderListener;
    /**
     * Created on the first fix and then moved in place, so the map only ever holds one
     * current-position marker.
     */
    public Marker currentLocMarker;

    @NonNull
    @Override
    public String getTrackFrom() {
        return "embeddedGoogleMap";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_googlemap_embedd;
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public String getClassName() {
        return "EmbeddedGoogleMapActivity";
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);

        // The map arrives later through onMapReady, which is what starts location updates.
        initLocationParameter();

        mLocationManager = ServiceUtilKt.getLocationManager(this);
        mGPSProviderListener = new LocationManagerListener();
        mWIFIProviderListener = new LocationManagerListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location updates are dropped while the screen is not in the foreground.
        stopRecordingLocation();
    }

    @Override
    public void startLocation() {
        startRecordingLocation();
    }

    @Override
    public void drawTargetLocMarker(double latitude, double longitude) {
        // A new marker is added on every call; nothing here keeps or removes earlier target
        // markers.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactoryUtils
                .decodeResource(this, getResources(), R.drawable.ic_location_new_markicon)));
        LatLng latLng = new LatLng(latitude, longitude);
        markerOptions.position(latLng);
        // zIndex 10 puts the target above the current-position marker, which keeps the default
        // zIndex of 0.
        markerOptions.zIndex(10);
        // mMap must already be set by onMapReady, so this only works after the map callback.
        Marker newMarker = mMap.addMarker(markerOptions);
        newMarker.showInfoWindow();
    }

    public void drawCurrentLocMarker(double latitude, double longitude) {
        // Only the first fix creates the marker and decodes its icon; later fixes only call
        // setPosition.
        if (currentLocMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactoryUtils
                    .decodeResource(this, getResources(), R.drawable.ic_location_old_markicon)));
            LatLng latLng = new LatLng(latitude, longitude);
            markerOptions.position(latLng);
            currentLocMarker = mMap.addMarker(markerOptions);
            // An anchor of 0.5, 0.5 centres the icon on the point instead of the default
            // bottom-centre.
            currentLocMarker.setAnchor(0.5f, 0.5f);
        } else {
            currentLocMarker.setPosition(new LatLng(latitude, longitude));
        }
        currentLocMarker.showInfoWindow();
    }

    /**
     * init parse location info
     */
    public final void initLocationParameter() {
        // The cast assumes the layout's mapContainer holds a SupportMapFragment; getMapAsync later
        // calls onMapReady on this activity.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapContainer);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Hides the built-in my-location button and map toolbar.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        try {
            // setMapStyle returns false when the JSON can't be parsed, and a missing raw resource
            // throws NotFoundException, which is swallowed; in both cases the map keeps its
            // default style.
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                    this, R.raw.google_map_style));
            if (!success) LogUtils.d(getClassName(), "Google map style parsing failed.");
        } catch (Resources.NotFoundException e) {
        }
        // The base hook runs before updates start, so by the time any fix arrives mMap is set and
        // markers can be drawn.
        onMapReady();
        startLocation();
    }

    @Override
    public double getCameraLatitude() {
        // Before the map is ready, the base class supplies the camera coordinates.
        if (mMap != null) return mMap.getCameraPosition().target.latitude;
        return super.getCameraLatitude();
    }

    @Override
    public double getCameraLongitude() {
        if (mMap != null) return mMap.getCameraPosition().target.longitude;
        return super.getCameraLongitude();
    }

    @Override
    public void moveCamera(double latitude, double longitude, boolean animate) {
        // The zoom is always 16, whatever the current zoom is.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16);
        if (animate) {
            mMap.animateCamera(cameraUpdate);
        } else {
            mMap.moveCamera(cameraUpdate);
        }
    }

    @SuppressLint("MissingPermission")
    public final void startRecordingLocation() {
        // Without permission nothing is requested and only an error is logged.
        if (!isPermissionAllowed()) {
            LogUtils.e(getClassName(), "start location fail, permission is not allowed");
            return;
        }
        if (mLocationManager != null) {
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // 1000 ms is the minimum time between updates and 0 the minimum distance, so a fix
                // can come every second even without movement; both providers can be active at
                // once.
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

    /**
     * The constructor is private, so only this activity creates these listeners.
     */
    public class LocationManagerListener implements LocationListener {
        private LocationManagerListener() {
        }

        @Override
        public void onLocationChanged(Location location) {
            try {
                // Drawing or camera errors are swallowed so the stop call below still runs.
                drawCurrentLocMarker(location.getLatitude(), location.getLongitude());
                if (canMove) moveCamera(location.getLatitude(), location.getLongitude(), true);
            } catch (Exception ignore) {
            }
            // Unregistering after a fix makes tracking one-shot; updates restart only when
            // startRecordingLocation is called again.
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
