package com.zenrimex.cyvabex.vip;

import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.profile.JTProfileManager;

/**
 * The Premium subscription bought through the store, as the server last reported it in the profile.
 */
public class PremiumManager {

    public static boolean isGoogleVip() {
        // Needs both the active flag and a due time later than the server-adjusted current time.
        return JTProfileManager.getInstance().isPremiumActive() && JTProfileManager.getInstance().getPremiumDue() > ApiTimestamp.INSTANCE.getTimestamp();
    }

    /**
     * premiumDue is compared with ApiTimestamp in isGoogleVip, so it must use that clock's unit.
     */
    public static void saveSubscription(long premiumDue, boolean isPremium) {
        // Writes only when either value changed.
        if (premiumDue != JTProfileManager.getInstance().getPremiumDue() || isPremium != JTProfileManager.getInstance().isPremiumActive()) {
            // Both values are written together even when only one changed.
            JTProfileManager.getInstance().setPremiumDue(premiumDue);
            JTProfileManager.getInstance().setPremiumActive(isPremium);
        }
    }
}
