/*
 * Shares one lock instance and checks for API level 26 or newer.
 */
package unnamed;

import android.os.Build;

public abstract class AndroidVersions {

    public static final SharedLock lock = new SharedLock();

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
