package unnamed;

/** Told when the talkie's player changes state; reason says why it went idle. */
public interface PlayStateListener {

    /**
     * Both states are PlayStateValue, which has no END; reason is a plain int.
     */
    void onPlayStateChanged(PlayStateValue oldState, PlayStateValue newState, int reason);
}
