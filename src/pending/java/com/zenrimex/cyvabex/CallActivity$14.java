/*
 * Finishes the activity after logging "ringTerm run", but only when the call id is invalid,
 * callState2 is 0 and the pending flag is set. Otherwise it does nothing.
 */
package com.zenrimex.cyvabex;

import com.cyvabex.cloud.lemon.MtcConstants;

final class CallActivity$14 implements Runnable {

    final boolean val$pending;
    final CallActivity this$0;

    @Override
    public final void run()
    {
        if(this$0.callId == MtcConstants.INVALIDID && this$0.callState2 == 0 && val$pending)
        {
            this$0.logEvent("ringTerm run");
            this$0.finish();
            return;
        } else
        {
            return;
        }
    }

    CallActivity$14(CallActivity callactivity)
    {
        this$0 = callactivity;
        val$pending = false;
    }
}
