package com.zenrimex.cyvabex.settings;

import android.media.RingtoneManager;

/** The ringtone settings: the kinds of ringtone the app plays. */
public final class RingtonesActivity {

    /** The ringtone of an incoming call. */
    public static final int RINGTONE_TYPE_CALL = RingtoneManager.TYPE_RINGTONE;
    /** The sound of a new message. */
    public static final int RINGTONE_TYPE_MESSAGE = RingtoneManager.TYPE_NOTIFICATION;

    private RingtonesActivity() {
    }
}
