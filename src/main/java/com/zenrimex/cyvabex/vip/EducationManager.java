/*
 * Reads and writes education-membership state kept in JTProfileManager. isVip needs both the
 * active flag and an expiry later than ApiTimestamp's current timestamp. saveExpireTime writes
 * both values only when either one differs from what is stored.
 */
package com.zenrimex.cyvabex.vip;

import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.profile.JTProfileManager;

public class EducationManager {


    /**
     * 判断是educationVip
     * @return 是否是educationVip
     */
    public static boolean isVip() {
        // The comparison is strict, so an expiry equal to the current timestamp counts as expired.
        return JTProfileManager.getInstance().isEducationActive() && JTProfileManager.getInstance().getEducationDue() > ApiTimestamp.INSTANCE.getTimestamp();
    }


    public static void saveExpireTime(long expireTime, boolean active) {
        if (expireTime == JTProfileManager.getInstance().getEducationDue() && active == JTProfileManager.getInstance().isEducationActive()) {
            return;
        }
        JTProfileManager.getInstance().setEducationActive(active);
        JTProfileManager.getInstance().setEducationDue(expireTime);
    }
}
