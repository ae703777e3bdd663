/*
 * Declares a request's lifecycle: start, pause, clear, state queries and an equivalence check.
 */
package unnamed;

public interface Request2 {
    void begin();

    void clear();

    boolean isCancelled();

    boolean isComplete();

    boolean isEquivalentTo(Request2 request);

    boolean isResourceSet();

    boolean isRunning();

    void pause();
}
