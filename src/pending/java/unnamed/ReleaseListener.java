/*
 * Counts down the owner's pending results. Each callback detaches this listener and decrements
 * pendingCount, and the callback that brings it to zero resumes every queued task and marks the
 * owner inactive.
 */
package unnamed;

import java.util.ArrayList;

public final class ReleaseListener implements HostCallback {

    public final ReserveEvent owner;

    public ReleaseListener(ReserveEvent reserveEvent) {
        this.owner = reserveEvent;
    }

    @Override
    public final void onResult(ListenerHost host) {
        ArrayList arrayList = host.listeners;
        int indexOf = arrayList.indexOf(this);
        // detach without shifting the other listeners
        if (indexOf >= 0) {
            arrayList.set(indexOf, null);
        }
        ReserveEvent reserveEvent = this.owner;
        // With pendingCount 2, the first call leaves 1 and does nothing more, and the second
        // reaches 0 and resumes the tasks.
        int i = reserveEvent.pendingCount - 1;
        reserveEvent.pendingCount = i;
        if (i == 0) {
            ArrayList tasks = (ArrayList) reserveEvent.tasks;
            // The size is read once, so tasks added while resuming are not run in this pass.
            int size = tasks.size();
            int index = 0;
            while (index < size) {
                Object task = tasks.get(index);
                index++;
                ((PendingTask) task).resume();
            }
            reserveEvent.active = false;
        }
    }
}
