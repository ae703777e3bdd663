package unnamed;

/**
 * Receives result events.
 */
public interface ResultCallback {
    // The event's class (ResultEvent) exists in no form and no site reads it: taken as Object.
    void onEvent(Object resultEvent);
}
