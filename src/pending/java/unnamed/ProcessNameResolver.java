/*
 * Resolves the current process name once and caches it in a static field. On API 28 and above it
 * asks Application. Below that it reads the first line of the process's cmdline file and caches
 * the pid as well. A failed read leaves the cache null, so the next call tries again.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public abstract class ProcessNameResolver {

    public static int processId;
    public static String processName;
    public static Boolean cachedFlag;
    public static final TypedBinder defaultFactory = new TypedBinder(6);

    public static String getProcessName() {
        int pid;
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            } else {
                // before API 28 the name is read from /proc/<pid>/cmdline
                pid = processId;
                if (pid == 0) {
                    pid = android.os.Process.myPid();
                    processId = pid;
                }
                String str = null;
                if (pid > 0) {
                    BufferedReader bufferedReader = null;
                    try {
                        // The capacity is the pid's digit count plus 14, the combined length of
                        // "/proc/" (6) and "/cmdline" (8); pid 1234 gives 18.
                        StringBuilder sb = new StringBuilder(String.valueOf(pid).length() + 14);
                        sb.append("/proc/");
                        sb.append(pid);
                        sb.append("/cmdline");
                        String sb2 = sb.toString();
                        // Disk reads are allowed only while opening the file. The previous policy
                        // is restored in finally, even when opening fails, so readLine runs under
                        // the caller's normal policy.
                        StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
                        try {
                            bufferedReader = new BufferedReader(new FileReader(sb2));
                        } finally {
                            StrictMode.setThreadPolicy(threadPolicy);
                        }
                        String readLine = bufferedReader.readLine();
                        Preconditions.checkNotNull(readLine);
                        // trim removes every character at or below a space, which includes the NUL
                        // bytes that separate arguments in cmdline. An IOException skips this line
                        // and leaves str null.
                        str = readLine.trim();
                    } catch (IOException unused) {
                    } finally {
                        IoUtils.closeQuietly(bufferedReader);
                    }
                }
                processName = str;
            }
        }
        return processName;
    }

}
