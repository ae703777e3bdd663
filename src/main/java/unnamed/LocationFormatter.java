package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.format.DateUtils;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The live-location screens' formatting helpers (an R8-merged static holder in the first commit,
 * its bodies lost; written from its callers: the list adapter, the focus view, the service and the
 * location monitor): the distance between two points, a location's update time and its addresses.
 */
public final class LocationFormatter {

    private LocationFormatter() {
    }

    /** The straight-line distance: metres below 1 km, else kilometres with one decimal. */
    public static String formatDistance(Context context, LatLng from, LatLng to) {
        // distanceBetween writes metres into results[0]; one slot is enough because no bearings
        // are wanted.
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        float meters = results[0];
        // The check is on the raw value. For example, 999.6 m rounds to "1000 m", while 1234 m
        // shows "1.2 km".
        if (meters < 1000f) {
            return String.format(Locale.getDefault(), "%d m", Math.round(meters));
        }
        return String.format(Locale.getDefault(), "%.1f km", meters / 1000f);
    }

    /** How long ago the location was updated ("5 minutes ago"), in minutes at the finest. */
    public static String formatUpdateTime(Context context, long updateTime) {
        // The resolution is minutes, so differences under a minute are never shown in seconds.
        return DateUtils.getRelativeTimeSpanString(updateTime, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * The update time as the list shows it, to the minute, kept with the location in its long
     * updateTimeValue (the list redraws an entry when it changes).
     */
    public static long formatTime(long updateTime) {
        // This truncates to the whole minute: 125000 ms becomes 120000 ms. Negative times move
        // toward zero because % keeps the sign.
        return updateTime - updateTime % DateUtils.MINUTE_IN_MILLIS;
    }

    /**
     * The short (locality) and the long (first address line) address of a location, from the
     * platform's geocoder on the application context (the location monitor passes none); null
     * when none is found, and the monitor then leaves both address fields null.
     */
    public static String[] getAddresses(Location location) {
        try {
            // The geocoder call blocks on I/O and asks for at most one result.
            List<Address> addresses = new Geocoder(ActivityThreadHelper.getApplication())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            // Either element may be null when the geocoder has no locality or no address line.
            return new String[]{address.getLocality(), address.getAddressLine(0)};
        } catch (IOException | IllegalArgumentException e) {
            // A failing service or out-of-range coordinates give null, the same as no result.
            return null;
        }
    }
}
