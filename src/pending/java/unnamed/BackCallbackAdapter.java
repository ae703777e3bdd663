/*
 * Bridges the platform predictive-back callback to a BackCallbackTarget, wrapping each BackEvent
 * in a BackEventData before forwarding it.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

public final class BackCallbackAdapter implements OnBackAnimationCallback {
    public final BackCallbackFactory host;
    public final BackCallbackTarget callback;

    public BackCallbackAdapter(BackCallbackFactory host, BackCallbackTarget callback) {
        this.host = host;
        this.callback = callback;
    }

    public final void onBackCancelled() {
        // Start, progress and cancel are forwarded only while the host has a current callback and
        // are dropped otherwise.
        if (host.currentCallback != null) {
            this.callback.handleBackCancelled();
        }
    }

    public final void onBackInvoked() {
        // Invocation is forwarded unconditionally, even when the host has no current callback.
        this.callback.handleBackInvoked();
    }

    public final void onBackProgressed(BackEvent backEvent) {
        if (host.currentCallback != null) {
            BackEventData eventData = new BackEventData(backEvent);
            this.callback.handleBackProgressed(eventData);
        }
    }

    public final void onBackStarted(BackEvent backEvent) {
        if (host.currentCallback != null) {
            BackEventData eventData = new BackEventData(backEvent);
            this.callback.handleBackStarted(eventData);
        }
    }
}
