package unnamed;

/**
 * Told when a doodle layout starts and stops replaying its moves (DoodleLayout calls start() and stop()),
 * written from its callers.
 */
public interface MovesPlayListener {
    void start();

    /**
     * Called when the move list runs out or is missing, after isPlaying is cleared.
     */
    void stop();
}
