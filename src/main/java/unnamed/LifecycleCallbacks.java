/*
 * Callback contract with create, pause and resume hooks for implementers.
 */
package unnamed;

public interface LifecycleCallbacks {
    void onCreate();

    void onPause();

    void onResume();
}
