package unnamed;

/** Why a talkie play task last changed state. */
public enum PlayStateReason {
    /**
     * A new PlayTask holds NONE until a change sets a reason.
     */
    NONE,
    SUSPEND,
    DOWNLOAD_FAIL,
    PLAY_ERROR
}
