package unnamed;

/**
 * Posted on RxBus when a sent message is being recalled (CallLogSender.recall, before the recall
 * itself runs): the message's imdn id.
 */
public final class RecallEvent {
    /**
     * Posted before the recall runs, so it is sent even if the recall later fails.
     */
    public final String imdnId;

    public RecallEvent(String imdnId) {
        this.imdnId = imdnId;
    }
}
