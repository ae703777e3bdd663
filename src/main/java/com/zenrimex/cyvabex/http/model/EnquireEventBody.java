/*
 * Request body that records who is asking and in what context: user id, countries, app and system
 * language, app version, test mode and a VipInfo of membership flags. Every value is read in field
 * initialisers, so a body is a snapshot taken when it is constructed and does not follow later
 * profile or locale changes.
 */
package com.zenrimex.cyvabex.http.model;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.family.ServerFamilyManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.utils.WebUtils;
import com.zenrimex.cyvabex.vip.EducationManager;
import com.zenrimex.cyvabex.vip.PlusManager;
import com.zenrimex.cyvabex.vip.PremiumManager;
import com.zenrimex.cyvabex.vip.kids.KidsVipManager;
import com.cyvabex.ui.LanguageUtil;

public class EnquireEventBody extends BaseBody {
    /**
     * Read from the profile singleton at construction; build a new body to pick up a changed uid.
     */
    private final String uid = JTProfileManager.getInstance().getUeUid();
    private final String country = WebUtils.getCountry(JTProfileManager.getInstance(), JApplication.instance);
    private final String deviceCountry = JTProfileManager.getInstance().getDeviceCountry();
    private final String phoneCountry = JTProfileManager.getInstance().getPhoneCountry();
    private final String language = LanguageUtil.getCurrentLocale().getLanguage();
    private final String deviceLanguage = LanguageUtil.getSystemLocale().getLanguage();
    /**
     * getAppVersion is called during construction, alongside the other initialisers.
     */
    private final int version = getAppVersion();
    private final boolean test = AdvancedSettingsActivity.isTestMode();
    /**
     * Built together with the outer body, so the VIP flags come from the same moment as the
     * profile values.
     */
    private final EnquireEventBody.VipInfo vipInfo = new EnquireEventBody.VipInfo();

    @Override
    public String toString() {
        // Only test and vipInfo appear in the string; uid, countries, languages and version are
        // left out of the text.
        return "{" +
                "test=" + test +
                ", vipInfo=" + vipInfo +
                "125";
    }

    /**
     * Snapshot of five membership flags, each read once from its manager when the VipInfo is
     * created.
     */
    public static class VipInfo {
        private final boolean cyvabexVip = PlusManager.isGoogleVip();
        private final boolean premium = PremiumManager.isGoogleVip();
        private final boolean edu = EducationManager.isVip();
        private final boolean family = ServerFamilyManager.isVip();
        private final boolean kidsVip = KidsVipManager.isKidsVip();

        @Override
        public String toString() {
            return "VipInfo{" +
                    "cyvabexVip=" + cyvabexVip +
                    ", premium=" + premium +
                    ", edu=" + edu +
                    ", family=" + family +
                    ", kidsVip=" + kidsVip +
                    '}';
        }
    }
}
