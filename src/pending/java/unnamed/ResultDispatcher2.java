/*
 * Adapts a download status manager to an RxJava Consumer. The kind fixed at construction decides
 * two things: which of the manager's three state managers receives each event, and whether the
 * event is handled as a start, a result or an error. Each accept call fetches the state manager
 * from the manager again rather than keeping a reference.
 */
package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Routes load start, success and error events to one of three state managers: kinds 0 to 2
 * primary, 3 to 5 secondary, and 6 and above tertiary.
 */
public final class ResultDispatcher2 implements Consumer {

    /**
     * Fixed per instance, so each dispatcher handles one event type on one state manager. For
     * example, kind 4 always passes results to the secondary state.
     */
    public final int kind;

    public final DownloadStatusManager manager;

    public ResultDispatcher2(DownloadStatusManager downloadStatusManager, int i10) {
        this.kind = i10;
        this.manager = downloadStatusManager;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        DownloadStatusManager downloadStatusManager = this.manager;
        // Kinds 0 to 7 are matched exactly. Every other value, including negatives and 9, falls to
        // the default error branch on the tertiary state.
        switch (kind) {
            case 0: {
                // The cast rejects a non-null event of any other type with ClassCastException
                // before onStarted runs.
                LoadStart start = (LoadStart) obj;
                downloadStatusManager.primaryState().onStarted();
                return;
            }
            case 1: {
                LoadResult loadResult = (LoadResult) obj;
                DownloadStateManager stateManager = downloadStatusManager.primaryState();
                // Null results and errors throw here, before the state manager is touched.
                loadResult.getClass();
                stateManager.onSuccess(loadResult);
                return;
            }
            case 2: {
                Throwable error = (Throwable) obj;
                DownloadStateManager stateManager = downloadStatusManager.primaryState();
                // As with results, a null error throws NullPointerException here, so onError never
                // receives null.
                error.getClass();
                stateManager.onError(error);
                return;
            }
            case 3: {
                LoadStart start = (LoadStart) obj;
                downloadStatusManager.secondaryState().onStarted();
                return;
            }
            case 4: {
                LoadResult loadResult = (LoadResult) obj;
                DownloadStateManager stateManager = downloadStatusManager.secondaryState();
                loadResult.getClass();
                stateManager.onSuccess(loadResult);
                return;
            }
            case 5: {
                Throwable error = (Throwable) obj;
                DownloadStateManager stateManager = downloadStatusManager.secondaryState();
                error.getClass();
                stateManager.onError(error);
                return;
            }
            case 6: {
                LoadStart start = (LoadStart) obj;
                downloadStatusManager.tertiaryState().onStarted();
                return;
            }
            case 7: {
                LoadResult loadResult = (LoadResult) obj;
                DownloadStateManager stateManager = downloadStatusManager.tertiaryState();
                loadResult.getClass();
                stateManager.onSuccess(loadResult);
                return;
            }
            default: {
                Throwable error = (Throwable) obj;
                DownloadStateManager stateManager = downloadStatusManager.tertiaryState();
                error.getClass();
                stateManager.onError(error);
                return;
            }
        }
    }
}
