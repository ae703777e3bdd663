/*
 * Event object carrying a call log, the view holder it was shown in, and whether the avatar press
 * was a long click; every field is final and set once in the constructor.
 */
package com.zenrimex.cyvabex.im;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

public class IMItemAvatarClickEvent {
    public final CallLog callLog;
    public final boolean isLongClick;
    public final CallLogViewHolder messageHolder;

    public IMItemAvatarClickEvent(CallLog callLog, CallLogViewHolder messageHolder, boolean isLongClick) {
        this.callLog = callLog;
        this.messageHolder = messageHolder;
        this.isLongClick = isLongClick;
    }

    public CallLog getCallLog() {
        return callLog;
    }

    public boolean isLongClick() {
        return isLongClick;
    }
}
