/*
 * Runnable that reports a minimize state change to the host's callback and passes along the saved
 * state bundle: kind 0 calls onUnminimized, and any other kind calls onMinimized.
 */
package unnamed;

import android.os.Bundle;

public final class MinimizeCallbackRunnable
implements Runnable {
    public final int kind;
    public final MinimizeController host;
    public final Bundle savedState;

    /**
     * The arguments come in the order host, bundle, kind, which differs from the field order.
     */
    public MinimizeCallbackRunnable(MinimizeController host, Bundle savedState, int kind) {
        this.kind = kind;
        this.host = host;
        this.savedState = savedState;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Bundle savedState = this.savedState;
        MinimizeController host = this.host;
        switch (kind) {
            case 0:
                host.callback.onUnminimized(savedState);
                return;
            default:
                host.callback.onMinimized(savedState);
                return;
        }
    }
}
