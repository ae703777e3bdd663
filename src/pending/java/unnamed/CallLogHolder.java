/*
 * Wraps a single CallLog reference in an immutable holder object.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;

public final class CallLogHolder {
    public final CallLog callLog;

    public CallLogHolder(CallLog callLog) {
        this.callLog = callLog;
    }
}
