package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.content.pm.PackageInfoCompat;

import com.zenrimex.cyvabex.JApplication;

/** What the app knows about itself and the device: package, version, name, device id. */
public final class AppInfo {

    private AppInfo() {
    }

    // Body lost; written from its site (CallLogHandler2 #19, the thumbnail made off the main
    // thread): the message is thrown when called on the main thread.
    public static void assertWorkerThread(String message) {
        // Compares loopers, so a background thread without a looper passes.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    // Body lost; written from its site (moment.ui.MomentShareActivity.popOrFinish): whether the top
    // activity of the running task belongs to the package.
    @SuppressWarnings("deprecation")
    public static boolean isTopActivity(android.app.Activity activity, String packageName) {
        android.app.ActivityManager manager = (android.app.ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for the top task only; since Android 5 the list holds only the caller's own tasks,
        // which is enough to tell whether this app is on top.
        java.util.List<android.app.ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
        // No manager, no task or no top activity counts as not on top.
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        return packageName.equals(tasks.get(0).topActivity.getPackageName());
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getPackageName() {
        return getPackageName(JApplication.instance);
    }

    public static String packageName() {
        return getPackageName();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0: only the basic fields, which include the version.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed; wrapping spares callers the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        String name = packageInfo(context).versionName;
        // Never null, so callers can append it directly.
        return name != null ? name : "";
    }

    public static String getVersionName() {
        return getVersionName(JApplication.instance);
    }

    public static long getVersionCode(Context context) {
        // On API 28 and later this includes versionCodeMajor in the high 32 bits.
        return PackageInfoCompat.getLongVersionCode(packageInfo(context));
    }

    public static long versionCode() {
        return getVersionCode(JApplication.instance);
    }

    /** The device's id for this app (Android's ANDROID_ID). */
    public static String getDeviceId(Context context) {
        // Since Android 8 this is scoped to the app's signing key and the user, and a factory
        // reset changes it.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId() {
        return getDeviceId(JApplication.instance);
    }

    public static String deviceId() {
        return getDeviceId();
    }
}
