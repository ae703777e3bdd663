/*
 * Acts as an RxJava Action that runs one of two splash-screen steps, chosen by the kind given at
 * construction. Kind 0 reports a launch-ad dismissal with the reason "skip" and the activity's
 * launchFrom value; any other kind finishes the activity.
 */
package unnamed;

import com.zenrimex.cyvabex.ads.LaunchAdTracker;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import io.reactivex.functions.Action;

public final class SplashTask implements Action {

    public final int kind;
    public final SplashActivity activity;

    public SplashTask(SplashActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LaunchAdTracker.launchAdDismiss("skip", activity.launchFrom);
                break;
            default:
                boolean launched = SplashActivity.launched;
                activity.finish();
                break;
        }
    }
}
