package com.zenrimex.cyvabex.settings;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** The system's notification settings of the app, for when its notifications are off. */
public final class NotificationsEnabledUtils {

    private NotificationsEnabledUtils() {
    }

    public static void startNotificationsSettings(Context context) {
        // NEW_TASK lets a context that is not an activity, such as the application's, start the
        // settings screen.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
