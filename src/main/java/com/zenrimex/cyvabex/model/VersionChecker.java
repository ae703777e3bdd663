/*
 * Compares the installed version name with per-channel version strings from remote config and
 * reports one of three results to registered callbacks. check runs checkVersion at once and again
 * on each config update. checkVersion saves the advertised new version and the forced version in
 * MMKV, and needForcedUpdate, getNewVersion and isVersionIgnored later read those saved values
 * instead of the config. Versions are dotted strings, compared part by part as integers.
 */
package com.zenrimex.cyvabex.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenrimex.cyvabex.config.ConfigManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.cyvabex.ui.MtcUtils;

import java.util.ArrayList;

public class VersionChecker {

    public interface Callback {
        /**
         * ret: 0 无需更新 | 1 需要更新 | 2 强制更新
         */
        void onVersionCheckFinished(int ret);
    }

    /**
     * notifyCheckFinished iterates this list directly, so a callback must not register or
     * unregister during onVersionCheckFinished, or the iterator throws
     * ConcurrentModificationException.
     */
    public static final ArrayList<Callback> sCallbacks = new ArrayList<>();

    public static void register(Callback cb) {
        // Callbacks that are equal by equals are added once, so each one is notified once per
        // check.
        if (!sCallbacks.contains(cb)) {
            sCallbacks.add(cb);
        }
    }

    public static void unregister(Callback cb) {
        sCallbacks.remove(cb);
    }

    public static boolean needForcedUpdate(Context ctx) {
        return getNeedUpdateForced(ctx);
    }

    public static String getNewVersion(Context ctx) {
        String currentVersion = getVersion(ctx);
        if (TextUtils.isEmpty(currentVersion)){
            return null;
        }

        String updateNewVersion = getUpdateNewVersion();
        // A version is returned only when it is strictly newer than the installed one: a stored
        // "2.5" over an installed "2.4" returns "2.5"; a stored "2.4" or "" returns null.
        if (!TextUtils.isEmpty(updateNewVersion) && compareVersions(updateNewVersion, currentVersion) > 0) {
            return updateNewVersion;
        }

        return null;
    }

    public static void ignoreVersion(String version) {
        setIgnoredVersion(version);
    }

    public static boolean isVersionIgnored(String version) {
        // An empty version counts as ignored, so nothing is offered for it.
        if (TextUtils.isEmpty(version)) {
            return true;
        }
        String ignoredVersion = getIgnoredVersion();
        // Ignoring a version also covers every older one: an ignored "3.0" makes "2.9" and "3.0"
        // ignored, but not "3.1".
        if (!TextUtils.isEmpty(ignoredVersion) && compareVersions(ignoredVersion, version) >= 0) {
            return true;
        }
        return false;
    }

    public static void onPrivacyPolicyAgreed(Context ctx) {
        check(ctx);
    }

    public static void check(Context ctx) {
        // Each call adds a listener, so later config updates rerun the check; the direct call
        // covers config that is already loaded.
        ConfigManager.getInstance().addConfigUpdateListener(() -> checkVersion(ctx));
        checkVersion(ctx);
    }

    public static void checkVersion(Context ctx) {
        String currentVersion = getVersion(ctx);
        if (TextUtils.isEmpty(currentVersion)){
            return;
        }
        String channel = MtcUtils.getMeta(ctx, "APP_CHANNEL");
        // The keys carry the channel from the APP_CHANNEL manifest meta-data, so each channel is
        // configured separately.
        String newVersion = ConfigManager.getInstance().getStringByKey("NewVersion_" + channel);
        String forcedVersion = ConfigManager.getInstance().getStringByKey("ForcedVersion_" + channel);
        // The new version is stored before the comparisons, so getNewVersion sees it whatever
        // result is sent.
        setUpdateNewVersion(newVersion);
        // A forced update wins over a normal one: installed "2.1", forced "2.3" and new "2.5"
        // sends 2 and stores "2.3".
        if (!TextUtils.isEmpty(forcedVersion) && compareVersions(currentVersion, forcedVersion) < 0) {
            setForcedUpdateVersion(forcedVersion);
            notifyCheckFinished(2);
            return;
        }

        if (!TextUtils.isEmpty(newVersion) && compareVersions(currentVersion, newVersion) < 0) {
            // Storing "" makes getNeedUpdateForced false, because no version compares lower than
            // "".
            setForcedUpdateVersion("");
            notifyCheckFinished(1);
            return;
        }

        setForcedUpdateVersion("");
        notifyCheckFinished(0);
    }

    public static void setForcedUpdateVersion(String version) {
        MMKVUtils.setString("VersionCheckerForcedVersionCode", version);
    }

    public static boolean getNeedUpdateForced(Context ctx) {
        String forcedVersion = MMKVUtils.getString("VersionCheckerForcedVersionCode", "");
        String currentVersion = getVersion(ctx);
        // With "" stored, compareVersions returns 0 or 1 and never less than 0, so no forced
        // update is reported.
        return compareVersions(currentVersion, forcedVersion) < 0;
    }

    public static void setUpdateNewVersion(String version) {
        MMKVUtils.setString("VersionCheckerNewVersion", version);
    }

    public static String getUpdateNewVersion() {
        return MMKVUtils.getString("VersionCheckerNewVersion", "");
    }

    public static void setIgnoredVersion(String version) {
        MMKVUtils.setString("VersionCheckerIgnoredVersion", version);
    }

    public static String getIgnoredVersion() {
        return MMKVUtils.getString("VersionCheckerIgnoredVersion", "");
    }

    public static String getVersion(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        String versionName = null;
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = pkgInfo.versionName;
        } catch (Exception e) {
            // DO NOTHING
        }
        // Returns "" rather than null when the package info cannot be read; the callers' isEmpty
        // checks treat that as unknown and stop.
        return versionName == null ? "" : versionName;
    }

    public static void notifyCheckFinished(int ret) {
        // Callbacks run synchronously on the thread that ran checkVersion, in the order they were
        // registered.
        for (Callback cb : sCallbacks) {
            cb.onVersionCheckFinished(ret);
        }
    }

    // 返回值大于 0 表示当前 version 比 version2 版本高，等于 0 表示版本相等，小于 0 表示当前 version 比 version2 版本低
    public static int compareVersions(final String version1, final String version2) {
        // An empty version sorts below any non-empty one, and two empty versions are equal.
        if (TextUtils.isEmpty(version1)) return TextUtils.isEmpty(version2) ? 0 : -1;
        if (TextUtils.isEmpty(version2)) return 1;
        String[] version1s = version1.split("\\.");
        String[] version2s = version2.split("\\.");
        // The shorter version is padded with zeros: "1.0" against "1" compares 1 with 1 and then 0
        // with 0, so it returns 0.
        int maxVersionCount = Math.max(version1s.length, version2s.length);
        int ret = 0;
        for (int i = 0; i < maxVersionCount; ++i) {
            Integer version1Each = i < version1s.length ? parseVersionPart(version1s[i]) : 0;
            Integer version2Each = i < version2s.length ? parseVersionPart(version2s[i]) : 0;
            // The parts are compared as numbers, so "1.10" is newer than "1.9": 10 against 9 gives
            // a positive result.
            ret = version1Each.compareTo(version2Each);
            if (ret != 0) {
                return ret;
            }
        }
        return ret;
    }

    // A part that is not a number counts as 0, as in unnamed.VersionChecker.
    private static int parseVersionPart(String part) {
        try {
            // "1..2" splits into "1", "" and "2", and the empty part becomes 0.
            return Integer.parseInt(part);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
