/*
 * Deferred task that reports one lifecycle event for an activity to the host's listener, with
 * index choosing the event: 0 started, 1 resumed, 2 paused, 3 stopped, any other destroyed. The
 * constructor takes the host from the owner and passes true to the base class. Each branch reads
 * the listener, checks it with ComponentChecks.checkInitialized, and passes zzdj.a(activity)
 * together with the inherited info.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.internal.measurement.zzdj;

public final class ScionActivityCallback extends ScionCallbackBase {
    public final int index;
    public final Activity activity;
    public final ScionOwner owner;

    public ScionActivityCallback(ScionOwner owner, Activity activity, int index) {
        super((ScionHost) owner.host, true);
        this.index = index;
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public final void dispatch() {
        switch (index) {
            case 0:
                // The listener is read from the host when dispatch runs, not at construction, so
                // the listener in place at dispatch time is the one called.
                ScionListener listener = ((ScionHost) owner.host).listener;
                ComponentChecks.checkInitialized(listener);
                listener.onActivityStartedByScionActivityInfo(zzdj.a(activity), info);

                break;
            case 1:
                listener = ((ScionHost) owner.host).listener;
                ComponentChecks.checkInitialized(listener);
                listener.onActivityResumedByScionActivityInfo(zzdj.a(activity), info);

                break;
            case 2:
                listener = ((ScionHost) owner.host).listener;
                ComponentChecks.checkInitialized(listener);
                listener.onActivityPausedByScionActivityInfo(zzdj.a(activity), info);

                break;
            case 3:
                listener = ((ScionHost) owner.host).listener;
                ComponentChecks.checkInitialized(listener);
                listener.onActivityStoppedByScionActivityInfo(zzdj.a(activity), info);

                break;
            default:
                listener = ((ScionHost) owner.host).listener;
                ComponentChecks.checkInitialized(listener);
                listener.onActivityDestroyedByScionActivityInfo(zzdj.a(activity), info);

                break;
        }
    }
}
