/*
 * Reports whether this app process counts as background. It checks the screen's interactive state,
 * the keyguard lock and this process's importance among the running processes.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import java.util.List;

public abstract class ProcessStateUtils {

    public static int counter;

    public static boolean isInBackground(Context context) {
        context.getClass();
        KeyguardManager service = context.getSystemService(KeyguardManager.class);
        // A missing system service or process list returns false, so the process is treated as
        // foreground.
        if (service == null) {
            return false;
        }
        PowerManager powerManager = context.getSystemService(PowerManager.class);
        if (powerManager == null) {
            return false;
        }
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        // Only the entry whose pid matches this process is examined; if no entry matches, the loop
        // ends and the method returns true.
        for (ActivityManager.RunningAppProcessInfo profile : processes) {
            if (android.os.Process.myPid() != profile.pid) {
                continue;
            }
            // 100 is IMPORTANCE_FOREGROUND.
            if (powerManager.isInteractive() && !service.isKeyguardLocked() && profile.importance == 100) {
                return false;
            }
            // Reaching here means the screen is off, the device is locked or the importance is not
            // foreground, so the search stops and background is reported.
            break;
        }
        return true;
    }
}
