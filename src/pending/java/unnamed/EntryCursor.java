/*
 * Contract for checking readiness and emptiness, seeking an Entry by time, and reporting position.
 */
package unnamed;

public interface EntryCursor {
    boolean isReady();

    boolean isEmpty();

    Entry seekEntry(long time);

    long getPosition();
}
