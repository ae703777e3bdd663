/*
 * Contract for a call that yields a Notification2 when executed and can be cancelled.
 */
package unnamed;

public interface CancellableCall {
    Notification2 execute();

    void cancel();
}
