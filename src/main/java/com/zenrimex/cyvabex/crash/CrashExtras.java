package com.zenrimex.cyvabex.crash;

import java.util.Map;

/**
 * Extra fields for a crash report, taken while the crash is handled.
 */
public class CrashExtras {

    /** Adds the heap figures of the process, in bytes, to the report's fields. */
    public static void add(Map<String, String> map) {
        Runtime runtime = Runtime.getRuntime();
        // Free memory counts only within totalMemory, so the heap in use is TotalMemory minus
        // FreeMemory, and maxMemory is the ceiling it may grow to.
        map.put("MaxMemory", String.valueOf(runtime.maxMemory()));
        map.put("TotalMemory", String.valueOf(runtime.totalMemory()));
        map.put("FreeMemory", String.valueOf(runtime.freeMemory()));
    }
}
