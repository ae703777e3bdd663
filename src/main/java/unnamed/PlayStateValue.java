package unnamed;

/** The state of the talkie's player itself (TalkieMediaPlayer), as PlayStateListener hears it. */
public enum PlayStateValue {
    /**
     * Unlike PlayState there is no END: the player only idles, plays or pauses.
     */
    IDLE,
    PLAYING,
    PAUSE
}
