package unnamed;

/**
 * The events of a ref-counted source (ConnectedState mode 3): START when its first id is added,
 * STOP when its last one is removed; observers end their streams on STOP.
 */
public enum PlaybackCommand {
    /**
     * START marks zero-to-one ids and STOP one-to-zero, so for each source they alternate.
     */
    START,
    STOP
}
