/*
 * A Runnable bound to a CallActivity owner: running it calls showPeerRecordingDialog on that
 * owner, so the dialog can be requested through any Runnable-based scheduler.
 */
package unnamed;

public final class DispatchTask6 implements Runnable {
    public final int index;
    public final CallActivity owner;

    public DispatchTask6(CallActivity owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int index = this.index;
        owner.showPeerRecordingDialog();
    }
}
