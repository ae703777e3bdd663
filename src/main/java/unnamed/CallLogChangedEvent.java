/*
 * Wraps one CallLog in a final field. The constructor sets it once and does not reject null.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;

/**
 * Holds a single call log.
 */
public final class CallLogChangedEvent {

    public final CallLog callLog;

    public CallLogChangedEvent(CallLog callLog) {
        this.callLog = callLog;
    }
}
