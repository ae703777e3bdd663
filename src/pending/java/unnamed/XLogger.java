/*
 * Picks a single logger at class load, the XLogConfig subclass when android.os.Build can be loaded
 * and this base class otherwise. The base class prints to standard output and reports no
 * parameters.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public class XLogger {

    public static final XLogger instance;

    static {
        // Use the Android implementation when android.os.Build is available
        boolean android;
        try {
            Class.forName("android.os.Build");
            android = true;
        } catch (ClassNotFoundException ignored) {
            android = false;
        }

        XLogger logger;

        if (android) {
            logger = new XLogConfig();
        } else {
            logger = new XLogger();
        }

        instance = logger;
    }

    public void warnAlreadyInitialized() {
        System.out.println("XLog is already initialized, do not initialize again");
    }

    /**
     * Collections.EMPTY_MAP is a shared immutable map, so callers cannot add entries to the
     * result.
     */
    public Map getParams() {
        return Collections.EMPTY_MAP;
    }

    public void print(String msg) {
        System.out.println(msg);
    }
}
