package com.zenrimex.cyvabex.ui.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.zenrimex.cyvabex.base.BaseActivity;

/**
 * The embedded map that shows a place (a chat's shared location) beside the user's own position,
 * written from its one map, google.location.EmbeddedGoogleMapActivity, and the helper that opens it
 * (GoogleMapHelper.launchEmbeddedMapActivity): the map draws the markers and moves its camera, this
 * class keeps the place it was opened for. Once the map is ready the place gets its marker and the
 * camera; the camera follows the user's own fix only when no place was given.
 */
public abstract class BaseEmbeddedMapActivity extends BaseActivity {

    /**
     * Both extras must be present for the intent to hold a place.
     */
    private static final String EXTRA_LATITUDE = "extra_latitude";
    private static final String EXTRA_LONGITUDE = "extra_longitude";

    /** Whether the user's own fix may move the camera: only when there is no place to show. */
    public boolean canMove = true;

    public static void launch2(Context context, Class<? extends BaseEmbeddedMapActivity> activityClass, LocationData target) {
        Intent intent = new Intent(context, activityClass);
        // A null target adds no extras, so the camera follows the user's own fix.
        if (target != null) {
            intent.putExtra(EXTRA_LATITUDE, target.getLatitude()).putExtra(EXTRA_LONGITUDE, target.getLongitude());
        }
        // Starting an activity from a non-activity context without NEW_TASK throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private boolean hasTarget() {
        return getIntent().hasExtra(EXTRA_LATITUDE) && getIntent().hasExtra(EXTRA_LONGITUDE);
    }

    /** Starts the one-shot fix of the user's own position. */
    public abstract void startLocation();

    public abstract void drawTargetLocMarker(double latitude, double longitude);

    public abstract void moveCamera(double latitude, double longitude, boolean animate);

    /** The map calls this once it is ready: the place gets its marker and the camera. */
    public void onMapReady() {
        // With no place, canMove stays true and the user's fix leads the camera.
        if (!hasTarget()) {
            return;
        }
        // Cleared before the camera move, so a later fix of the user's position cannot pull the
        // camera away from the place.
        canMove = false;
        // The defaults of 0 are never used here, because hasTarget checked both extras.
        double latitude = getIntent().getDoubleExtra(EXTRA_LATITUDE, 0);
        double longitude = getIntent().getDoubleExtra(EXTRA_LONGITUDE, 0);
        drawTargetLocMarker(latitude, longitude);
        moveCamera(latitude, longitude, false);
    }

    /** Where the camera is when the map can't tell: the place shown, else 0. */
    public double getCameraLatitude() {
        // Without a place this gives 0, and so does getCameraLongitude.
        return getIntent().getDoubleExtra(EXTRA_LATITUDE, 0);
    }

    public double getCameraLongitude() {
        return getIntent().getDoubleExtra(EXTRA_LONGITUDE, 0);
    }

    /** Whether the app may read the device's position (fine or coarse). */
    public boolean isPermissionAllowed() {
        // Either permission is enough: true if only coarse is granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
