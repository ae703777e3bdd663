/*
 * Static checks of the signed-in account's plans, each comparing a ProfileManager flag and due
 * time against ServerTimeSync's server clock and gated by BuildFlags. The single-plan checks feed
 * hasVipAccess, isPremiumOrFamily and getVipLabel. The feature checks for phone binding, large
 * meetings and ringtones rely on hasVipAccess and log each denial under the JTVip tag. Every
 * answer is recomputed from current profile state on each call; the only state held here is the
 * public sessionCount, which hasActiveSession reads.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.realm.RealmHelper;

import com.cyvabex.R;
import android.content.Context;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;

import android.os.Build;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import io.realm.Realm;

public abstract class VipStatusHelper implements ResultTransformer {
    public static int sessionCount;

    /**
     * Whether the signed-in account's plan is marked active and its due time is still ahead of
     * server time (as the family and plus checks here read them).
     */
    public static boolean isKidsVipActive() {
        ProfileManager profile = ProfileManager.getInstance();
        return profile.isKidsVipActive() && profile.getKidsVipDue() > ServerTimeSync.getServerTimeMillis();
    }

    public static boolean isPremiumActive() {
        ProfileManager profile = ProfileManager.getInstance();
        return profile.isPremiumActive() && profile.getPremiumDue() > ServerTimeSync.getServerTimeMillis();
    }

    public static boolean isEducationActive() {
        ProfileManager profile = ProfileManager.getInstance();
        return profile.isEducationActive() && profile.getEducationDue() > ServerTimeSync.getServerTimeMillis();
    }

    /**
     * In kids or premium builds, within 48 hours (172800000 ms) of the last VIP time, the guide is
     * due if it was never shown, or if it was shown once more than 24 hours ago. Kids builds are
     * also due whenever the last showing is over 72 hours old. Example: last VIP time one day ago
     * and a show count of 0 gives true.
     */
    public static final boolean isVipGuideDue() {
        long now = ServerTimeSync.getServerTimeMillis();
        ProfileManager profile = ProfileManager.getInstance();

        if (BuildFlags.kids || BuildFlags.isPremiumEnabled()) {
            int guideShowCount = profile.json.optInt("vipGuideShowCount");
            long lastVipTime = profile.getLastVipSeconds();
            if (lastVipTime > 0) {
                // getLastVipSeconds is in seconds, so it is scaled to milliseconds before it is
                // compared with server time.
                long elapsed = now - lastVipTime * 1000L;
                if (elapsed < 172800000L) {
                    if (guideShowCount != 0) {
                        if (guideShowCount != 1) {
                            // other counts fall through to the kids check
                        } else {
                            long lastGuideTime = profile.json.optLong("vipGuideShowTime");
                            long elapsedSinceGuide = now - lastGuideTime;
                            if (elapsedSinceGuide > 86400000L) {
                                return true;
                            }
                        }
                    } else {
                        return true;
                    }
                }
            }
        }

        if (BuildFlags.kids) {
            // A missing vipGuideShowTime reads as 0, so elapsed equals the server time and a kids
            // build reports the guide as due.
            long lastGuideTime = profile.json.optLong("vipGuideShowTime");
            long elapsedSinceGuide = now - lastGuideTime;
            if (elapsedSinceGuide > 259200000L) {
                return true;
            }
        }

        return false;
    }

    public static final String getVipLabel(Context context) {
        String result = null;

        // Returns null before any plan is examined when Helpers.currentLength() is zero.
        if (Helpers.currentLength() == 0) {
            return null;
        }

        // Tiers are tried in a fixed order: platinum family, family, then, outside lite builds,
        // kids, premium and education. Only the first active tier is labelled, and null means none
        // matched.
        if (PlatinumFamilyManager.isPlatinumFamilyActive()) {
            String value = VipType.PlatinumFamily.getValue();
            result = formatExpiry(context, value);
        } else if (ProfileManager.getInstance().isFamilyActive()
                && ProfileManager.getInstance().getFamilyDue() > ServerTimeSync.getServerTimeMillis()) {
            String value = VipType.Family.getValue();
            result = formatExpiry(context, value);
        } else if (!BuildFlags.isLiteBuild) {
            if (BuildFlags.kids && isKidsVipActive()) {
                long due = ProfileManager.getInstance().getKidsVipDue();
                // When more than 2201472000000 ms remain on the kids plan, the forever string
                // replaces a dated label.
                if (due - ServerTimeSync.getServerTimeMillis() > 2201472000000L) {
                    result = context.getString(R.string.kids_vip_vip_forever);
                } else {
                    String value = VipType.KidsPremium.getValue();
                    result = formatExpiry(context, value);
                }
            } else if (BuildFlags.isPremiumEnabled() && isPremiumActive()) {
                String value = VipType.Premium.getValue();
                result = formatExpiry(context, value);
            } else if (isEducationActive()) {
                String value = VipType.Education.getValue();
                result = formatExpiry(context, value);
            }
        }

        return result;
    }

    public static final String formatExpiry(Context context, String vipCode) {
        String vipName = VipTypeCompanion.getDisplayName(vipCode);
        long expireTime = VipTypeCompanion.getExpiryTime(vipCode);
        // 2 is DateFormat.MEDIUM, so the date uses the medium-length style of the app locale.
        int size = 2;
        Locale locale = ContactLocaleUtils.getAppLocale();
        String datePart = DateFormat.getDateInstance(size, locale).format(new Date(expireTime));
        String expiryDate = context.getString(R.string.vip_info, datePart);
        return vipName + " - " + expiryDate;
    }

    public static final boolean checkBindPhoneGranted() {
        // Gives the same answer as hasVipAccess and adds a log line at level 3 when access is
        // refused.
        boolean granted = hasVipAccess();
        if (!granted) {
            LogUtils.printLog(3, "JTVip", "bind phone is not granted");
        }
        return granted;
    }

    public static final boolean isPremiumOrFamily() {
        // No premium state is read here. The result is true for an unexpired family plan, a
        // platinum family due time still ahead, or PlatinumFamilyManager reporting platinum family
        // active.
        ProfileManager profile = ProfileManager.getInstance();
        boolean hasFamilyAndActive = profile.isFamilyActive()
                && profile.getFamilyDue() > ServerTimeSync.getServerTimeMillis();

        return hasFamilyAndActive
                || profile.getPlatinumFamilyDue() > ServerTimeSync.getServerTimeMillis()
                || PlatinumFamilyManager.isPlatinumFamilyActive();
    }

    public static final boolean isFamilyOrPlatinum() {
        ProfileManager profile = ProfileManager.getInstance();
        if (profile.isFamilyActive() && profile.getFamilyDue() > ServerTimeSync.getServerTimeMillis()) {
            return true;
        }
        return PlatinumFamilyManager.isPlatinumFamilyActive();
    }

    public static final boolean checkLargeMeetingGranted() {
        boolean granted = hasVipAccess();
        if (!granted) {
            LogUtils.printLog(3, "JTVip", "large meeting is not granted");
        }
        return granted;
    }

    /**
     * Order matters. Family and platinum grant access in every build, and lite builds stop there.
     * Education grants next. Kids builds then decide on the kids plan alone. Other builds accept
     * premium, or the plus flag when plusDue is still ahead of server time.
     */
    public static final boolean hasVipAccess() {
        if (isPremiumOrFamily()) {
            return true;
        }

        if (BuildFlags.isLiteBuild) {
            return false;
        }

        if (isEducationActive()) {
            return true;
        }

        if (BuildFlags.kids) {
            return isKidsVipActive();
        }

        if (!isPremiumActive()) {
            ProfileManager profile = ProfileManager.getInstance();
            // Plus state comes straight from the profile JSON. A missing plusDue reads as 0 and so
            // never counts as unexpired.
            if (profile.json.optBoolean("isPlusActive")) {
                JSONObject json = profile.json;
                long expiry = json.optLong("plusDue");
                long now = ServerTimeSync.getServerTimeMillis();
                return expiry > now;
            }
            return false;
        }
        return true;
    }

    /**
     * The account's own family, platinum or kids plan makes every friend count as VIP. Otherwise
     * only the friend's premium due time decides, and friend is dereferenced only in that case.
     */
    public static final boolean isFriendVip(ServerFriend friend) {
        if (isPremiumOrFamily()) {
            return true;
        }
        if (isKidsVipActive()) {
            return true;
        }
        long vipDue = friend.getPremiumDue();
        long now = ServerTimeSync.getServerTimeMillis();
        return vipDue > now;
    }

    public static final boolean isPersonVip(Person person, Realm realm) {
        if (isPremiumOrFamily()) {
            return true;
        }

        if (person != null) {
            // A null person or a null lookup result leads to false, unless the account's own plan
            // has already granted.
            ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm, person, false);
            if (friend != null) {
                long now = ServerTimeSync.getServerTimeMillis();
                if (friend.getPlusDue() > now ||
                    friend.getPremiumDue() > now ||
                    friend.getFamilyDue() > now ||
                    friend.getEducationDue() > now) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isPersonVipDefault(Person person) {
        return isPersonVip(person, RealmHelper.getInstance());
    }

    public static final boolean isRingtoneGranted(RORingtone ringtone) {
        boolean granted = true;
        // Only ringtones with bit 8 set in flag are restricted. Flag 9 (9 & 8 = 8) is checked,
        // while flag 7 is granted with no check and no log.
        if ((ringtone.flag & 8) == 8) {
            if (!hasVipAccess()) {
                StringBuilder sb = new StringBuilder();
                sb.append("ringtone");
                sb.append('#');
                sb.append(ringtone.getUriString());
                // Without VIP access, a reward timestamp stored under the key ringtone#<uri> that
                // is still in the future grants this one ringtone.
                String key = sb.toString();
                long due = ProfileManager.getInstance().getRewardsTimestamp(key);
                if (!CommonUtils.isInFuture(due)) {
                    granted = false;
                }
            }
            if (!granted) {
                LogUtils.printLog(3, "JTVip", "ringtone is not granted");
            }
        }
        return granted;
    }

    /**
     * Tells whether a profile-change payload carries a due field that matters to this build.
     * Platinum or my-family due always counts, and lite builds accept nothing more. Kids builds
     * also accept kids due, builds with premium enabled accept premium due, and otherwise
     * education due decides.
     */
    public static final boolean hasVipDueInfo(ProfileManager.ProfileChangedEvent vip) {
        JSONObject json = vip.data;
        if (json.has("platinumFamilyOwnerDue") || json.has("myFamilyDue")) {
            return true;
        }
        if (BuildFlags.isLiteBuild) {
            return false;
        }

        if ((!BuildFlags.kids || !json.has("kidsVipDue"))
            && (!BuildFlags.isPremiumEnabled() || !json.has("premiumDue"))) {
            return json.has("educationDue");
        }
        return true;
    }

    public static final boolean hasActiveSession() {
        return sessionCount > 0;
    }

    public static final boolean shouldHideAds() {
        // All four conditions must hold: API level 24 or above, premium enabled, the adDisabled
        // config off, and either an empty auto-login value or no VIP access.
        return Build.VERSION.SDK_INT >= 24
            && BuildFlags.isPremiumEnabled()
            && !com.zenrimex.cyvabex.config.ConfigManager.getInstance().getBoolByKey("adDisabled", false)
            && (AppPrefs.getAutoLogin().length() == 0 || !hasVipAccess());
    }
}
