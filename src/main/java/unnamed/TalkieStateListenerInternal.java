package unnamed;

/**
 * The talkie's listeners (TalkieHelper.listeners: its floating window): told when the talkie starts
 * or stops, when its conversation changes and when a play task changes state.
 */
public interface TalkieStateListenerInternal {

    void onStateChanged(boolean active);

    void onRelationChanged(RORelation relation);

    void onTalkieStateChanged(PlayTask task);

    /**
     * The only query in this interface; the other three methods just notify.
     */
    boolean hasPendingRecord();
}
