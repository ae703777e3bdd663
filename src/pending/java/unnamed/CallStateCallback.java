/*
 * Receives telephony call-state changes and posts each one to CallStateTracker's main handler as a
 * CallStateRunnable of kind 1.
 */
package unnamed;

import android.os.Handler;
import android.telephony.TelephonyCallback;

public final class CallStateCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {

    @Override
    public final void onCallStateChanged(int state) {
        Handler mainHandler = (Handler) CallStateTracker.mainHandler$delegate.getValue();
        Runnable runnable = new CallStateRunnable(state, 1);
        mainHandler.post(runnable);
    }
}
