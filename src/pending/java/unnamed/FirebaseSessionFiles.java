/*
 * Derives per-process file names for session data and settings by Base64-encoding the current
 * process name. Each process therefore gets its own pair of files.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.util.Base64;

public abstract class FirebaseSessionFiles {
    public static final String dataFileName;
    public static final String settingsFileName;

    static {
        String name;
        int i = Build.VERSION.SDK_INT;
        // API 33 and up use Process.myProcessName, and API 28 to 32 use
        // Application.getProcessName. Older devices, or a null name, fall back to
        // ProcessNameResolver and finally to "".
        if (i >= 33) {
            name = android.os.Process.myProcessName();
        } else if (i < 28 || (name = Application.getProcessName()) == null) {
            name = ProcessNameResolver.getProcessName();
            if (name == null) {
                name = "";
            }
        }
        byte[] bytes = name.getBytes(TextCharsets.UTF_8);
        // Flag 10 is Base64.URL_SAFE (8) plus NO_WRAP (2), so the result has no line breaks and no
        // '/' or '+', which keeps it usable inside a file name.
        String encodeToString = Base64.encodeToString(bytes, 10);
        dataFileName = StringUtils3.concat("firebase_session_", encodeToString, "_data");
        settingsFileName = StringUtils3.concat("firebase_session_", encodeToString, "_settings");
    }
}
