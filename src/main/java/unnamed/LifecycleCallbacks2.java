/*
 * Declares three lifecycle callbacks for implementers: start, destroy and stop.
 */
package unnamed;

public interface LifecycleCallbacks2 {
    void onStart();
    void onDestroy();
    void onStop();
}
