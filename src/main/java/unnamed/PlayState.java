package unnamed;

/** The state of a talkie play task (TalkieContinuousMediaPlayer's queue). */
public enum PlayState {
    /**
     * A new PlayTask starts in IDLE.
     */
    IDLE,
    PLAYING,
    PAUSE,
    END
}
