/*
 * Answers settings badge questions for the UI. Each hasNew* check compares a version number stored
 * in AppPrefs with the current version from resources, the sticker pack or the web, and reports
 * true when the stored one is lower. Sticker versions live under a per-user key that only exists
 * while the auto-login value is non-empty. hasSettingsWarning reads the ProfileManager singleton
 * and the settings_notification preference, which syncNotificationSetting rewrites and announces
 * with an event when it changes. Call logs can also be looked up in a Realm by server call id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.sticker.StickerPackRealm;

import io.realm.RealmQuery;
import io.realm.Case;
import com.cyvabex.R;

public abstract class AppSettingsUtil {
    /**
     * Returns the first CallLog whose serverCallId matches exactly, with case sensitivity, or null
     * when none matches; a null or empty id returns null without querying the Realm.
     */
    public static CallLog findCallLogByServerCallId(io.realm.Realm realm, String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        RealmQuery query = realm.where(CallLog.class);
        query.equalTo("serverCallId", str, Case.SENSITIVE);
        return (CallLog) query.findFirst();
    }

    /**
     * Builds the sticker version key from the current profile uid, so each account tracks its own
     * seen sticker version; returns null while the auto-login value is empty.
     */
    public static String getStickerSettingsKey() {
        if (AppPrefs.getAutoLogin().isEmpty()) {
            return null;
        }
        return "settings_sticker#" + ProfileManager.getInstance().uid;
    }

    /**
     * Also false on manufacturers rejected by DeviceChecks, whatever version is stored.
     */
    public static boolean hasNewAppIcons(Context context) {
        return DeviceChecks.isNotBlockedManufacturer() && AppPrefs.getInt("settings_app_icon") < context.getResources().getInteger(R.integer.settings_app_icon_version);
    }

    public static boolean hasNewCustomCallRingtones(Context context) {
        return AppPrefs.getInt("settings_custom_call_ringtone") < context.getResources().getInteger(R.integer.settings_custom_call_ringtone_version);
    }

    public static boolean hasNewCustomImRingtones(Context context) {
        return AppPrefs.getInt("settings_custom_im_ringtone") < context.getResources().getInteger(R.integer.settings_custom_im_ringtone_version);
    }

    public static boolean hasNewRingtones(Context context) {
        return AppPrefs.getInt("settings_ringtone") < context.getResources().getInteger(R.integer.settings_ringtone_version);
    }

    /**
     * True when the stored seen version is below the highest known version, with a negative web
     * version counted as 0. Example: seen 3, built-in 4, web -1 gives max(4, 0) = 4 and 3 < 4, so
     * true. With no sticker key the result is false.
     */
    public static boolean hasNewStickers() {
        String key = getStickerSettingsKey();
        if (!TextUtils.isEmpty(key)) {
            int seenVersion = AppPrefs.getInt(key);
            int builtInVersion = ((Number) StickerPackRealm.lazyThreadPool.getValue()).intValue();
            int webVersion = AppPrefs.getInt("settings_sticker_web_version");
            if (seenVersion < Math.max(builtInVersion, webVersion >= 0 ? webVersion : 0)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasNewThemes(Context context) {
        return AppPrefs.getInt("settings_theme") < context.getResources().getInteger(R.integer.settings_theme_version);
    }

    /**
     * True when a non-empty newer version exists and either no version was ignored or
     * compareVersions ranks the ignored one below it, so ignoring an older release does not hide a
     * later one.
     */
    public static boolean hasNewVersion(Context context) {
        String newerVersion = VersionChecker.getNewerVersion(context);
        if (newerVersion != null && !TextUtils.isEmpty(newerVersion)) {
            String ignoredVersion = AppPrefs.getStringOr("VersionCheckerIgnoredVersion", "");
            if (TextUtils.isEmpty(ignoredVersion) || VersionChecker.compareVersions(ignoredVersion, newerVersion) < 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false only when a token exists and notifications are on or ignoreNotificationSetting
     * is set. In non-VIP builds the profile also needs a name and a phone or email; in VIP builds
     * needsVipAttention must be false. Any missing part gives true.
     */
    public static boolean hasSettingsWarning(boolean ignoreNotificationSetting) {
        ProfileManager profileManager = ProfileManager.getInstance();
        String profileToken = profileManager.token;
        if (!BuildFlags.vipMode
                ? !TextUtils.isEmpty(profileToken) && (ignoreNotificationSetting || AppPrefs.getBoolean("settings_notification", true))
                && (!TextUtils.isEmpty(profileManager.getPhone()) || !TextUtils.isEmpty(profileManager.getEmail())) && !TextUtils.isEmpty(profileManager.getName())
                : !TextUtils.isEmpty(profileToken) && (ignoreNotificationSetting || AppPrefs.getBoolean("settings_notification", true)) && (!BuildFlags.vipMode || !needsVipAttention(profileManager))) {
            return false;
        }
        return true;
    }

    public static boolean needsVipAttention(ProfileManager profileManager) {
        // True when there is no vip id, or when access has lapsed yet any plan expiry time was
        // ever set.
        // Value lost: in no source (ProfileManager.getVipId: no site stores a VIP id).
        final String vipId = null;
        return TextUtils.isEmpty(vipId) || (!VipStatusHelper.hasVipAccess() && (ProfileManager.getInstance().getPlusDue() > 0 || ProfileManager.getInstance().getPremiumDue() > 0 || ProfileManager.getInstance().getFamilyDue() > 0 || ProfileManager.getInstance().getKidsVipDue() > 0 || ProfileManager.getInstance().getEducationDue() > 0));
    }

    /**
     * Notifications count as on only when channels 0, 1 and 2 are enabled and channels 0 and 2 are
     * noticeable. The preference is written and EventMessage 3 posted only on a change, so
     * repeated calls with the same state post nothing; the computed state is returned either way.
     */
    public static boolean syncNotificationSetting(Context context) {
        boolean z = com.cyvabex.ui.NotificationHelper.isNotificationEnabled(context, 0) && com.cyvabex.ui.NotificationHelper.isNotificationEnabled(context, 2) && com.cyvabex.ui.NotificationHelper.isNotificationEnabled(context, 1) && com.cyvabex.ui.NotificationHelper.isNotificationNoticeable(context, 0) && com.cyvabex.ui.NotificationHelper.isNotificationNoticeable(context, 2);
        if (z != AppPrefs.getBoolean("settings_notification", true)) {
            AppPrefs.putBoolean("settings_notification", z);
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(3, null));
        }
        return z;
    }
}
