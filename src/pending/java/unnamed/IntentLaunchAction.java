/*
 * Starts a stored intent from a host activity for a result, using request code 2.
 */
package unnamed;

import android.content.Intent;

public final class IntentLaunchAction extends ActivityAction {
    public final Intent intent;
    public final HostActivity activity;

    public IntentLaunchAction(Intent intent, HostActivity activity) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public final void launch() {
        Intent intent = this.intent;
        // With a null intent, launch does nothing, so no result with code 2 arrives.
        if (intent != null) {
            HostActivity activity = this.activity;
            activity.startActivityForResult(intent, 2);
        }
    }
}
