package com.cyvabex.ui;

import android.content.Context;

/**
 * The look of the app's notifications: their accent colour, the theme's notification colour
 * (MtcThemeColor.getNotificationColor). JApplication sets it up at start and refreshes it when a
 * user logs in (the theme can change with the account).
 */
public final class NotificationStyle {

    private static Context context;
    /**
     * Stays 0 until init; a refresh before init leaves it at 0.
     */
    private static int color;

    private NotificationStyle() {
    }

    public static void init(Context ctx) {
        // Only the application context is held in this static field, so no activity is kept.
        context = ctx.getApplicationContext();
        refresh();
    }

    public static void refresh() {
        if (context != null) {
            color = MtcThemeColor.getNotificationColor(context);
        }
    }

    /** The accent colour notifications are built with (0 before init). */
    public static int getColor() {
        return color;
    }
}
