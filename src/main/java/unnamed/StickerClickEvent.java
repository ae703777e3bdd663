package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;

/**
 * Posted on the RxBus when a chat row's Gif or Sticker content is tapped (CallLogViewHolder, tag 1),
 * carrying the tapped message. Written from that caller; nothing in the group reads it yet.
 */
public final class StickerClickEvent {
    /**
     * Public and final, so subscribers can read it directly or through getCallLog and get the same
     * message.
     */
    public final CallLog callLog;

    public StickerClickEvent(CallLog callLog) {
        this.callLog = callLog;
    }

    public CallLog getCallLog() {
        return callLog;
    }
}
