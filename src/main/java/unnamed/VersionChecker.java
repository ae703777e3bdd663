/*
 * Works out whether a newer app version is available by comparing the installed version name with
 * version strings stored in preferences, and passes version-check results on to registered
 * listeners. Both getNewerVersion and isForcedUpdate rely on compareVersions, which splits dotted
 * strings and compares them part by part as integers.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import java.util.ArrayList;

public abstract class VersionChecker {

    public static final ArrayList<VersionListener> listeners = new ArrayList<>();

    public static String getNewerVersion(Context context) {
        String currentVersion = AppInfo.getVersionName(context);
        if (TextUtils.isEmpty(currentVersion)) {
            return null;
        }
        String newVersion = AppPrefs.getStringOr("VersionCheckerNewVersion", "");
        // A result is returned only when the stored version is strictly greater than the installed
        // one; an equal or older stored version gives null.
        if (!TextUtils.isEmpty(newVersion) && compareVersions(newVersion, currentVersion) > 0) {
            return newVersion;
        }
        return null;
    }

    public static boolean isForcedUpdate(ContextWrapper context) {
        String forcedVersionCode = AppPrefs.getStringOr("VersionCheckerForcedVersionCode", "");
        String currentVersionCode = AppInfo.getVersionName(context);
        // If no forced value is stored, compareVersions returns 1 for a non-empty current version
        // (or 0 if both are empty), so this returns false.
        return compareVersions(currentVersionCode, forcedVersionCode) < 0;
    }

    public static void notifyListeners(int result) {
        // The size is read once, so listeners added while results are being delivered are not
        // called in this round.
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onVersionCheckResult(result);
        }
    }

    public static int compareVersions(String newVersion, String oldVersion) {
        if (TextUtils.isEmpty(newVersion)) {
            return TextUtils.isEmpty(oldVersion) ? 0 : -1;
        }
        if (TextUtils.isEmpty(oldVersion)) {
            return 1;
        }
        String[] newNums = newVersion.split("\\.");
        String[] oldNums = oldVersion.split("\\.");
        // Example: "1.10" against "1.9" ties on 1, then 10 beats 9, so the result is positive;
        // "1.0" against "1" returns 0 because the missing part counts as 0.
        for (int i = 0, len = Math.max(newNums.length, oldNums.length); i < len; i++) {
            // Missing or non-numeric parts count as 0.
            Integer newNum = 0;
            if (i < newNums.length) {
                try {
                    newNum = Integer.parseInt(newNums[i]);
                } catch (Throwable e) {
                    newNum = 0;
                }
            }
            Integer oldNum = 0;
            if (i < oldNums.length) {
                try {
                    oldNum = Integer.parseInt(oldNums[i]);
                } catch (Throwable e) {
                    oldNum = 0;
                }
            }
            int test = newNum.compareTo(oldNum);
            if (test != 0) {
                return test;
            }
        }
        return 0;
    }
}
