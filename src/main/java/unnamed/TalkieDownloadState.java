package unnamed;

/** The state of a talkie voice message's download (TalkieDownloadTask, JTTalkieDownloadManager). */
public enum TalkieDownloadState {
    IDLE,
    DOWNLOADING,
    SUCCESS,
    FAIL,
    CANCEL;

    /** A download that has ended, well or not; the manager cancels only those still waiting or running. */
    public static boolean isTerminal(TalkieDownloadState state) {
        // IDLE and DOWNLOADING are the only states that are not terminal; null also counts as not
        // terminal.
        return state == SUCCESS || state == FAIL || state == CANCEL;
    }
}
