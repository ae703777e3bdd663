package com.zenrimex.cyvabex.settings;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The ringtone settings screen and the kinds of ringtone the app plays. The screen is lost (its
 * layouts, fragment_support_pick_ringtone and item_ringtone, are empty): written from its sites
 * (ruling 5: AppLinkUtils, SuperJsWebView and AppLinkRouter open it; "arg_from" names who did) as an
 * empty page.
 */
public final class RingtonesActivity extends AppCompatActivity {

    /** The ringtone of an incoming call. */
    public static final int RINGTONE_TYPE_CALL = RingtoneManager.TYPE_RINGTONE;
    /** The sound of a new message. */
    public static final int RINGTONE_TYPE_MESSAGE = RingtoneManager.TYPE_NOTIFICATION;

    /** The screen, opened from {@code from}. */
    public static Intent createIntent(Context context, String from) {
        return new Intent(context, RingtonesActivity.class).putExtra("arg_from", from);
    }
}
