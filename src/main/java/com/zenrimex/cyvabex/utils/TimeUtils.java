package com.zenrimex.cyvabex.utils;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

/** Durations and dates as the app shows and reports them. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Whole seconds of a number of milliseconds: 2500 gives 2. */
    public static int milli2Secs(long millis) {
        // Truncates toward zero, so 999 gives 0 and -1500 gives -1.
        return (int) (millis / 1000);
    }

    /** A duration as "m:ss", or "h:mm:ss" from an hour on: 75000 ms gives "1:15". */
    public static String makeTimeString(Context context, long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        // 3725000 ms gives 3725 s, which is 1 hour, 2 minutes and 5 seconds, shown as "1:02:05".
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        return hours > 0
                ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.getDefault(), "%d:%02d", minutes, secs);
    }

    /** This month as yyyyMM, e.g. 202612. */
    public static int getCurrentYearMonth() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: December is 11 + 1 = 12.
        return now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH) + 1;
    }

    /** The age in whole years today of someone born at birthday (epoch milliseconds). */
    public static int getCurrentAge(long birthday) {
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) - born.get(Calendar.MONTH);
        // The year count drops by one while this year's birthday is still ahead. Someone born on
        // the 15th is a year younger on the 10th of that month.
        if (month < 0 || month == 0 && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) age--;
        // A birthday in the future gives 0, not a negative age.
        return Math.max(age, 0);
    }
}
