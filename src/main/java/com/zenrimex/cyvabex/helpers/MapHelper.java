/*
 * Abstract base for map features. Implementations supply RxJava lookups of location details,
 * nearby places and text search, the map and search screens, reading a search result from an
 * Intent, and snapshot image URLs. getInstance returns the one shared GoogleMapHelper held by
 * SingletonHolder, so callers use this type and never choose an implementation. Static helpers
 * check whether the GPS provider is on and open the system location settings. openMapApp hands a
 * LocationData to an installed external map app through a bottom sheet.
 */
package com.zenrimex.cyvabex.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenrimex.cyvabex.google.location.GoogleMapHelper;
import com.zenrimex.cyvabex.ui.location.LocationData;
import com.zenrimex.cyvabex.ui.location.LocationUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;

import io.reactivex.Observable;

@Keep
public abstract class MapHelper {
    public static final int LOC_NEARBY_RADIUS = 3000;
    public static final int LOC_SNAPSHOT_ZOOM = 17;
    public static final int LOC_NEARBY_PAGE_SIZE = 10;

    public static class SingletonHolder {
        /**
         * The JVM initialises SingletonHolder on first access, so GoogleMapHelper is built lazily
         * on the first getInstance call and only once, even across threads.
         */
        public static final MapHelper INSTANCE = new GoogleMapHelper();
    }

    public static MapHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public abstract Observable<LocationData> getRxLocDetails(double lat, double lon);

    public abstract Observable<LocationData> getRxLocNearby(double lat, double lon);

    public abstract Observable<LocationData> getRxSearch(String query);

    public abstract void launchSearchMapActivity(Activity activity, int requestCode);

    public abstract void launchMapActivity(Fragment fragment, int requestCode);

    public abstract void launchEmbeddedMapActivity(Context context, LocationData data);

    public abstract LocationData getDataFromSearchView(Intent data);

    public abstract String getLocSnapshotUrl(Context context, double lat, double lon, int width, int height);

    public static boolean isGpsOpened(Context context) {
        LocationManager locationManager = ServiceUtilKt.getLocationManager(context);
        // Only the GPS provider is checked, so network-based location being on still yields false
        // here.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void launchGpsSettings(Activity activity, int requestCode) {
        Intent closeGpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started for result so the caller's onActivityResult gets requestCode when the user
        // returns from the settings screen, where isGpsOpened can be checked again.
        activity.startActivityForResult(closeGpsIntent, requestCode);
    }

    public void openMapApp(Context context, LocationData data) {
        boolean hasGaode = LocationUtils.getInstance(context).getIsAmapInstall();
        boolean hasGoogle = LocationUtils.getInstance(context).getIsGoogleAppInstall();
        // With neither app installed the user only gets a failure toast and no sheet is shown.
        if (!hasGaode && !hasGoogle) {
            ToastUtils.fail(context, context.getString(R.string.No_application_found_to_handle_this_action));
            return;
        }
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(R.layout.choose_map_app);
        mBottomSheetDialog.show();
        // The rows are looked up after setContentView and show; findViewById on the dialog can
        // return null, which is why each row is null-checked before use.
        TextView hasGoogleText = mBottomSheetDialog.findViewById(R.id.has_google);
        TextView hasGaodeText = mBottomSheetDialog.findViewById(R.id.has_gaode);
        if (hasGaodeText != null) {
            hasGaodeText.setOnClickListener(s -> {
                // data is read inside the listener, so the coordinates and name it holds when the
                // row is tapped are the ones passed on.
                LocationUtils.getInstance(context).openGaodeMap(context, data.getLatitude(), data.getLongitude(), data.getName());
            });
            // A row is hidden when its app is missing; the early return above guarantees at least
            // one of the two rows stays visible.
            hasGaodeText.setVisibility(hasGaode ? View.VISIBLE : View.GONE);
        }
        if (hasGoogleText != null) {
            hasGoogleText.setOnClickListener(s -> LocationUtils.getInstance(context).openGoogleMap(context, data.getLatitude(), data.getLongitude(), data.getName()));
            hasGoogleText.setVisibility(hasGoogle ? View.VISIBLE : View.GONE);
        }
    }
}
