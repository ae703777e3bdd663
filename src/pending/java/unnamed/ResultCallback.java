package unnamed;

/**
 * Receives result events.
 */
public interface ResultCallback {
    void onEvent(ResultEvent resultEvent);
}
