/*
 * Static helpers that fetch or create the notification channel under one fixed id, and turn
 * java.time values into an ISO date string or a UTC offset date-time.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class GmsAvailabilityUtils {
    public static NotificationChannel getGmsAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createGmsAvailabilityChannel(String channelName) {
        // The importance 4 is the value Android defines as NotificationManager.IMPORTANCE_HIGH.
        return new NotificationChannel("com.google.android.gms.availability", channelName, 4);
    }

    public static String formatIsoDate(LocalDateTime localDateTime) {
        // ISO_LOCAL_DATE writes only the year, month and day, so any time of day is dropped.
        return localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static OffsetDateTime toUtcDateTime(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }
}
