/*
 * Runnable whose kind picks the action on its target: 0 calls perform on an Action, 1 refreshes a
 * BitmapTask's analyticsRecorder and then flushes PendingWork, and any other kind resets a
 * ConnectivityHolder.
 */
package unnamed;

public final class TaskRunnable6 implements RunnableTask {
    public final int kind;
    public final Object target;

    public TaskRunnable6(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        // The target is cast in each branch, so a target whose type does not fit the kind fails
        // with ClassCastException.
        final Object target = this.target;
        switch (kind) {
            default: {
                ((ConnectivityHolder)target).reset();
                return;
            }
            case 1: {
                final ConnectivityHolder analyticsRecorder = ((BitmapTask)target).analyticsRecorder;
                analyticsRecorder.refresh();
                // Flushing comes after the refresh, so whatever the refresh queued is included.
                PendingWork.flush();
                return;
            }
            case 0: {
                ((Action)target).perform();
                return;
            }
        }
    }
}
