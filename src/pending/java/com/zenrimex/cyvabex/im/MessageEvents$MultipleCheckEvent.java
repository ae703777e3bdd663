package com.zenrimex.cyvabex.im;

import com.zenrimex.cyvabex.calllog.CallLog;

/**
 * Posted when a message is checked or unchecked in multi-select mode.
 */
public class MessageEvents$MultipleCheckEvent {
    public final boolean isChecked;
    public final CallLog callLog;

    public MessageEvents$MultipleCheckEvent(boolean isChecked, CallLog callLog) {
        this.isChecked = isChecked;
        this.callLog = callLog;
    }

    public CallLog getCallLog() {
        return callLog;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
