package unnamed;

/**
 * A voice message's play state in UrlCache, keyed by its message id (written from its sites: the
 * players put it when a voice starts, pauses or ends; the call-log rows match messageId against
 * their IMDN id). code is the players' state code (12 playing, 8 paused or ended).
 */
public final class VoiceResult extends ProgressUrlState {
    public final int code;
    public final String messageId;
    public final boolean playing;
    public final boolean ended;

    public VoiceResult(int code, String messageId, boolean playing, boolean ended) {
        // The message id is both the cache key passed up and the field the rows compare with their
        // IMDN id.
        super(messageId);
        this.code = code;
        this.messageId = messageId;
        this.playing = playing;
        this.ended = ended;
    }
}
