/*
 * Immutable event that carries the single call log to which a retry applies.
 */
package com.zenrimex.cyvabex.im;

import com.zenrimex.cyvabex.calllog.CallLog;

public class IMItemRetryEvent {
    public final CallLog callLog;

    public IMItemRetryEvent(CallLog callLog) {
        this.callLog = callLog;
    }

    public CallLog getCallLog() {
        return callLog;
    }
}
