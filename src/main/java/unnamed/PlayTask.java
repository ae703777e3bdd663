package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;

/**
 * One message the talkie plays: a voice message (uri, once downloaded) or a call's summary read out
 * (text). chat is the conversation it came in; relation is who speaks (in a group, the member; else
 * the conversation's peer), as TalkieHelper.getRelation gives them.
 */
public final class PlayTask {
    public final RORelation chat;
    public final RORelation relation;
    public final CallLog callLog;
    public final String id;
    /**
     * Not final: a voice message's uri arrives after its download.
     */
    public String uri;
    public final String text;
    /**
     * A new task starts IDLE with reason NONE and progress 0; none of these fields is
     * synchronized.
     */
    public PlayState state = PlayState.IDLE;
    public int progress;
    public PlayStateReason reason = PlayStateReason.NONE;

    public PlayTask(RORelation chat, RORelation relation, CallLog callLog, String id, String uri, String text) {
        this.chat = chat;
        this.relation = relation;
        this.callLog = callLog;
        this.id = id;
        this.uri = uri;
        this.text = text;
    }

    @Override
    public String toString() {
        return "PlayTask(id=" + id + ", state=" + state + ", reason=" + reason + ", progress=" + progress + ")";
    }
}
