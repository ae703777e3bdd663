/*
 * Formats millisecond durations as clock text. One form is a fixed minutes:seconds string. The
 * other picks a localized pattern from string resources and fills it through one shared builder,
 * formatter and argument array.
 */
package unnamed;

import android.content.Context;

import java.util.Formatter;
import java.util.Locale;
import com.cyvabex.R;

public abstract class TimeFormat {

    /**
     * Shared by every call to formatHoursMinutesSeconds, which clears the builder before each use.
     */
    public static final StringBuilder FORMAT_BUILDER = new StringBuilder();
    public static final Formatter FORMATTER = new Formatter(FORMAT_BUILDER, ContactLocaleUtils.getAppLocale());
    public static final Object[] FORMAT_ARGS = new Object[5];

    public static String formatMinutesSeconds(long millis) {
        // Integer division truncates, so 61999 ms becomes 61 s and prints as "1:01".
        long totalSeconds = millis / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    public static String formatHoursMinutesSeconds(Context context, long millis) {
        // Rounds up, unlike formatMinutesSeconds, so 1001 ms counts as 2 s.
        int totalSeconds = toSecondsCeil(millis);
        // Durations under an hour (3600 s) use the second pattern.
        int resId = (totalSeconds < 3600) ? R.string.format_hours_minutes_seconds_time_format_2 : R.string.format_hours_minutes_seconds_time_format;
        String pattern = context.getString(resId);
        
        // The formatter appends to this builder, so it must be emptied or the previous result
        // would be prefixed.
        FORMAT_BUILDER.setLength(0);
        
        Object[] args = FORMAT_ARGS;
        
        // Args hold hours, total minutes, minute within the hour, total seconds and second within
        // the minute, so each pattern can pick the fields it needs. For example, 3725 s gives 1,
        // 62, 2, 3725, 5.
        int hours = totalSeconds / 3600;
        args[0] = hours;
        
        int totalMinutes = totalSeconds / 60;
        args[1] = totalMinutes;
        
        args[2] = totalMinutes % 60;
        
        args[3] = totalSeconds;
        args[4] = totalSeconds % 60;
        
        Formatter formatter = FORMATTER;
        return formatter.format(pattern, args).toString();
    }

    public static int toSecondsCeil(long millis) {
        return (int) Math.ceil(millis / 1000.0f);
    }
}
