/*
 * Runnable that reports a Request4 to its client's listener: kind 0 calls onDisabled, and any
 * other kind calls onEnabled after briefly taking the request's monitor.
 */
package unnamed;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the callback: 0 means disabled, and any other value means enabled.
     */
    public final int kind;
    public final Client owner;
    public final Request4 request;

    public DispatchRunnable2(Client client, Request4 audioRequest, int kind) {
        this.kind = kind;
        this.owner = client;
        this.request = audioRequest;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The client's listener is cast, so a listener that is not a MediaEventListener
                // throws ClassCastException.
                MediaEventListener listener = (MediaEventListener) owner.listener;
                String tag = AudioMath.tag;
                listener.onDisabled(request);
                return;
            }
            default: {
                Request4 current = this.request;
                // Waits until no other thread holds the request's lock
                synchronized (current) {
                }
                MediaEventListener listener = (MediaEventListener) owner.listener;
                String tag = AudioMath.tag;
                listener.onEnabled(current);
                return;
            }
        }
    }
}
