/*
 * Runs one of two prepare steps on a TransitionHost, chosen by taskId: 0 only re-checks whether
 * preparation can finish, while any other id first hands the host's init data to every DRM filter
 * and marks the tracks ready.
 */
package unnamed;

public final class CompletionRunnable implements Runnable {
    public final int taskId;
    public final TransitionHost target;

    public CompletionRunnable(final TransitionHost target, final int taskId) {
        super();
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                target.maybeFinishPrepare();
                break;
            default:
                final DrmMetadataFilter[] filters = target.filters;
                for (int length = filters.length, i = 0; i < length; ++i) {
                    filters[i].drmInitData(target.initData);
                }
                // tracksReady is set before maybeFinishPrepare so that check already sees the
                // tracks as ready.
                target.tracksReady = true;
                target.maybeFinishPrepare();
                break;
        }
    }
}
