/*
 * Delivers an activity result to the callback stored on a JTLiveLocationSupportFragment host. The
 * raw result is cast to ActivityResult, and the host's callback is invoked if one is set. The
 * callback is then cleared, so each stored callback runs at most once.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.functions.Function1;

public final class ActivityResultForwarder implements ResultCallback {
    public final int mode;
    public final JTLiveLocationSupportFragment host;

    public ActivityResultForwarder(JTLiveLocationSupportFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onResult(Object rawResult) {
        int m = this.mode;
        JTLiveLocationSupportFragment rf = this.host;
        ActivityResult result = (ActivityResult) rawResult;
        // Both branches run identical steps, so every mode value gives the same outcome.
        switch (m) {
            case 0:
                PlatformHelper helper = JTLiveLocationSupportFragment.platformHelper;
                // Dereferences result so a null result throws NullPointerException before the
                // callback is read.
                result.getClass();
                Function1 fn = rf.callback;
                if(fn != null) {
                    fn.invoke(result);
                }
                // Cleared even when it was already null.
                rf.callback = null;
                return;
            default:
                PlatformHelper helper2 = JTLiveLocationSupportFragment.platformHelper;
                result.getClass();
                Function1 callback = rf.callback;
                if(callback != null) {
                    callback.invoke(result);
                }
                rf.callback = null;
                return;
        }
    }
}
