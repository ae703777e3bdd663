/*
 * Event that reports whether a call log was checked or unchecked while messages are in
 * multiple-selection mode.
 */
package com.zenrimex.cyvabex.im;

import com.zenrimex.cyvabex.calllog.CallLog;

/** The chat's message events on the app's RxBus. */
public class MessageEvents {

public static class MultipleCheckEvent {
    public final boolean isChecked;
    public final CallLog callLog;

    public MultipleCheckEvent(boolean isChecked, CallLog callLog) {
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
}
