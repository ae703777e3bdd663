package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;

/**
 * Holds a single call log.
 */
public final class CallLogHolder2 {

    public final CallLog callLog;

    public CallLogHolder2(CallLog callLog) {
        this.callLog = callLog;
    }
}
