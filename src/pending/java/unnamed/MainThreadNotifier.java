package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handler that forwards progress callbacks to a list of listeners on the main thread.
 */
public final class MainThreadNotifier extends Handler implements ProgressListener2 {

    /**
     * Identifier passed along to each listener.
     */
    public final String tag;

    /**
     * Registered listeners to notify.
     */
    public final CopyOnWriteArrayList<ProgressListener2> listeners;

    /**
     * Creates a notifier that posts callbacks to the main thread.
     *
     * @param tag identifier forwarded to each listener
     * @param listeners listeners to notify
     */
    public MainThreadNotifier(String tag, CopyOnWriteArrayList<ProgressListener2> listeners) {
        // Bound to the main looper, so handleMessage always runs on the UI thread whatever thread
        // calls onProgress.
        super(Looper.getMainLooper());
        this.tag = tag;
        this.listeners = listeners;
    }

    /**
     * Posts a progress update to the main thread.
     *
     * @param file file associated with this progress update
     * @param filename not forwarded; the stored {@link #tag} is used instead
     * @param percent progress value (stored in {@link Message#arg1})
     */
    @Override
    public void onProgress(File file, String filename, int percent) {
        Message message = obtainMessage();

        message.arg1 = percent;

        message.obj = file;

        // Listeners are read when the message is handled, not when it is sent, so listeners added
        // in between also receive this update.
        sendMessage(message);
    }

    /**
     * Dispatches the posted progress update to all registered listeners.
     */
    @Override
    public void handleMessage(Message message) {
        // CopyOnWriteArrayList lets listeners be added or removed while this loop runs without an
        // exception.
        for (ProgressListener2 listener : listeners) {
            listener.onProgress((File) message.obj, this.tag, message.arg1);
        }
    }
}
