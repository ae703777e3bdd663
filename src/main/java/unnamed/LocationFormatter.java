package unnamed;

import android.content.Context;
import android.location.Location;
import android.text.format.DateUtils;

import com.google.android.gms.maps.model.LatLng;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The live-location screens' formatting helpers (an R8-merged static holder in the first commit,
 * its bodies lost; written from its callers: the list adapter, the focus view, the service and the
 * location monitor): the distance between two points and a location's update time.
 */
public final class LocationFormatter {

    private LocationFormatter() {
    }

    /** The straight-line distance: metres below 1 km, else kilometres with one decimal. */
    public static String formatDistance(Context context, LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        float meters = results[0];
        if (meters < 1000f) {
            return String.format(Locale.getDefault(), "%d m", Math.round(meters));
        }
        return String.format(Locale.getDefault(), "%.1f km", meters / 1000f);
    }

    /** How long ago the location was updated ("5 minutes ago"), in minutes at the finest. */
    public static String formatUpdateTime(Context context, long updateTime) {
        return DateUtils.getRelativeTimeSpanString(updateTime, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** The update time as the short time of day, kept with the location (its updateTimeValue). */
    public static String formatTime(long updateTime) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(updateTime));
    }
}
