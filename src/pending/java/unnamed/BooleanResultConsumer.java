/*
 * Acts as an RxJava consumer that, for each value it receives, marks the held conversation read by
 * passing the conversation's uid to ChatMessageHelper.markRead.
 */
package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Every type marks the conversation read in the same way; the Boolean value is ignored.
 */
public final class BooleanResultConsumer implements Consumer {
    /**
     * Chooses the switch branch in accept, and any value other than 0 or 1 falls to the default
     * branch.
     */
    public final int type;
    public final CallConversation conversation;

    public BooleanResultConsumer(CallConversation callConversation, int i) {
        this.type = i;
        this.conversation = callConversation;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        CallConversation callConversation = this.conversation;
        // The cast still runs even though the value is unused, so a non-Boolean value throws
        // ClassCastException before markRead is reached.
        Boolean p0 = (Boolean) obj;
        int i2 = FriendsHeaderView.INIT_MARKER;
        switch (i) {
            case 0:
                ChatMessageHelper.markRead(callConversation.getUid());
                return;
            case 1:
                ChatMessageHelper.markRead(callConversation.getUid());
                return;
            default:
                ChatMessageHelper.markRead(callConversation.getUid());
                return;
        }
    }
}
