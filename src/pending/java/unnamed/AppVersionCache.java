/*
 * Reads the app's version code from the package manager the first time it is asked for and keeps
 * it for later calls. The getter is synchronized, so concurrent callers never run the lookup at
 * the same time.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppVersionCache {
    public static final ContextKey LOG = new ContextKey("PackageStateCache");

    public final Context context;

    public int versionCode = -1;

    public AppVersionCache(Context context) {
        this.context = context;
    }

    public final synchronized int getVersionCode() {
        // -1 means the code has not been read yet. A failed lookup is only logged and leaves -1 in
        // place, so that call returns -1 and the next call tries again.
        if (versionCode == -1) {
            try {
                String packageName = context.getPackageName();
                versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                LOG.error("The current version of the app could not be retrieved");
            }
        }
        return versionCode;
    }
}
