/*
 * Callbacks for start, pause, resume and stop, and for errors carrying a message.
 */
package unnamed;

public interface StatusListener {

    void onStart();

    void onError(String message);

    void onPause();

    void onResume();

    void onStop();
}
