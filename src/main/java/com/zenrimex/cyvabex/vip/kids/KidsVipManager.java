/*
 * Reads and writes the kids VIP state kept in JTProfileManager: due time, active flag and sign-up
 * date.
 */
package com.zenrimex.cyvabex.vip.kids;

import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.vip.VipUtilsKt;

public class KidsVipManager {

    public static boolean isKidsVip() {
        // Both conditions must hold: the stored active flag, and a due time later than
        // ApiTimestamp's current timestamp. A due time equal to that timestamp counts as not VIP.
        return JTProfileManager.getInstance().isKidsVipActive() && JTProfileManager.getInstance().getKidsVipDue() > ApiTimestamp.INSTANCE.getTimestamp();
    }

    public static boolean isKidsMembershipExpire() {
        // True when isMembership is false while a kids, family or education due time above 0 is
        // stored.
        return !VipUtilsKt.isMembership() &&
                (JTProfileManager.getInstance().getKidsVipDue() > 0
                        || JTProfileManager.getInstance().getFamilyDue() > 0
                        || JTProfileManager.getInstance().getEducationDue() > 0);
    }

    public static boolean isOldUser() {
        // A sign-up date at or below the channel's cutoff counts as old, so a value equal to the
        // cutoff returns true. Every channel other than the two checked returns true.
        if (ChannelHelper.isAmazon()) {
            if (JTProfileManager.getInstance().getSignUpDate() <= 1571151600) {
                return true;
            }
        } else if (ChannelHelper.isGooglePlay()) {
            if (JTProfileManager.getInstance().getSignUpDate() <= 1566622020) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    public static void saveSubscription(long kidsVipDue, boolean isKidsVip) {
        // Writes only when either value differs from what is stored, and then writes both so the
        // pair stays consistent.
        if (kidsVipDue != JTProfileManager.getInstance().getKidsVipDue() || isKidsVip != JTProfileManager.getInstance().isKidsVipActive()) {
            JTProfileManager.getInstance().setKidsVipDue(kidsVipDue);
            JTProfileManager.getInstance().setKidsVipActive(isKidsVip);
        }
    }
}
