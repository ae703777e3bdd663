package com.zenrimex.cyvabex.ui.location;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.zenrimex.cyvabex.base.BaseActivity;

/**
 * The picker map's base, written from its one map, google.location.GoogleMapActivity: the map draws
 * the markers and moves its camera; this class keeps whether the next camera stop is the user's own
 * move, and checks the location permission and providers.
 */
public abstract class BaseMapActivity extends BaseActivity {

    /** Whether the next camera stop comes from the user (a tap, a drag) and is to be published. */
    public boolean fromUserTouch;

    /** Starts following the user's own position. */
    public abstract void startLocation();

    public abstract double getCameraLatitude();

    public abstract double getCameraLongitude();

    public abstract void moveCamera(double latitude, double longitude, boolean animate);

    /** Whether the app may read the device's position (fine or coarse). */
    public boolean isPermissionAllowed() {
        // Either permission is enough: true if only coarse is granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** When neither GPS nor the network gives a position, opens the system's location settings. */
    public void checkGps() {
        // getSystemService can return null; the check is then skipped.
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Settings open only when both providers are off; either one alone counts as on.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // Starting the settings activity can throw, for example when no activity handles the
            // action; the error is ignored and the map stays open.
            try {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            } catch (Exception ignore) {
            }
        }
    }
}
