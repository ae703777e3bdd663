package com.zenrimex.cyvabex.vip;

import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.profile.JTProfileManager;

/**
 * The Plus subscription bought through the store, as the server last reported it in the profile.
 */
public class PlusManager {

    public static boolean isGoogleVip() {
        // Needs both the active flag and a due time later than the server-adjusted current time.
        return JTProfileManager.getInstance().isPlusActive() && JTProfileManager.getInstance().getPlusDue() > ApiTimestamp.INSTANCE.getTimestamp();
    }

    /**
     * Plus includes the call recording, asked from the call screen or from the settings page
     * (isSetting): both count while the subscription is active.
     */
    public static boolean isRecordingAvailable(boolean isSetting) {
        // isSetting is not read, so the call screen and the settings page always get the same
        // answer.
        return isGoogleVip();
    }

    /**
     * plusDue is compared with ApiTimestamp in isGoogleVip, so it must be in that clock's unit.
     */
    public static void saveSubscription(long plusDue, boolean isPlus) {
        // Writes only when either value changed.
        if (plusDue != JTProfileManager.getInstance().getPlusDue() || isPlus != JTProfileManager.getInstance().isPlusActive()) {
            JTProfileManager.getInstance().setPlusDue(plusDue);
            JTProfileManager.getInstance().setPlusActive(isPlus);
        }
    }
}
