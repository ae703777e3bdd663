/*
 * Callback with a single argument-free method invoked when an event occurs.
 */
package unnamed;

public interface ProgressListener2 {
    void onEvent();
}
