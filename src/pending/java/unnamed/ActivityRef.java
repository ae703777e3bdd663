/*
 * Holds one Activity, rejected in the constructor if null and fixed afterwards.
 */
package unnamed;

import android.app.Activity;

public final class ActivityRef {

    public ActivityRef(Activity activity) {
        ArgChecks.checkNotNull(activity, "Activity must not be null");
        this.activity = activity;
    }

    public final Activity activity;
}
