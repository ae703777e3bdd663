/*
 * Captures the Java runtime, the activity manager and a memory snapshot when it is constructed.
 * memoryInfo is filled once, in the constructor, by getMemoryInfo.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryInfoProvider {
    public final ActivityManager activityManager;
    public final ActivityManager.MemoryInfo memoryInfo;
    public final Runtime runtime;

    static {
        // Runs once when the class is initialized, before any instance is created.
        PerfLogger.ensureInitialized();
    }

    public MemoryInfoProvider(Context context) {
        Runtime runtime = Runtime.getRuntime();
        this.runtime = runtime;
        Object systemService = context.getSystemService("activity");
        this.activityManager = (ActivityManager) systemService;
        this.memoryInfo = new ActivityManager.MemoryInfo();
        this.activityManager.getMemoryInfo(this.memoryInfo);
    }
}
