/*
 * RxJava consumer for the splash screen whose mode picks the action: mode 0 reports the launch ad
 * as dismissed by timeout, and any other mode resumes launch on the activity.
 */
package unnamed;

import com.zenrimex.cyvabex.ads.LaunchAdTracker;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import io.reactivex.functions.Consumer;

public final class SplashCallback implements Consumer {

    public final int mode;
    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        int mode = this.mode;
        SplashActivity activity = this.activity;
        switch(mode) {
            case 0:
                // The received value is ignored in both modes; only the event matters.
                LaunchAdTracker.launchAdDismiss("timeout", activity.launchFrom);
                return;
            default:
                activity.continueLaunch();
        }
    }
}
