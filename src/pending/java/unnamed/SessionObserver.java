/*
 * Callback interface for the start, data, finish and cancel events of a session, with a shared
 * constant NONE built as MultiProvider(0).
 */
package unnamed;

public interface SessionObserver {
    MultiProvider NONE = new MultiProvider(0);

    void onCancelled();

    void onDataReceived(SizeSpec sizeSpec);

    void onFinished();

    void onStarted();
}
