package com.zenrimex.cyvabex.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * The system's account settings page, which DialogUtils' "manage accounts" dialogs open. Written
 * from those callers.
 */
public final class SettingsIntents {

    private SettingsIntents() {
    }

    /**
     * Builds a new Intent on each call, because addFlags changes the intent it is called on.
     */
    private static Intent accountSettings() {
        // NEW_TASK lets a non-Activity context start the page.
        return new Intent(Settings.ACTION_SYNC_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Whether some activity on the device answers the account settings page. */
    public static boolean canOpenSettings(Context context) {
        return accountSettings().resolveActivity(context.getPackageManager()) != null;
    }

    /** Opens the account settings page; false when the device has none. */
    public static boolean startSettings(Context context) {
        if (!canOpenSettings(context)) {
            return false;
        }
        // A start can still fail after the check, and that failure also gives false.
        try {
            context.startActivity(accountSettings());
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
