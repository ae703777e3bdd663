/*
 * Runs one of five AppInterface queries, chosen by kind, and hands the shared callback to it.
 * execute reads the service's appInterface at run time and dispatches on kind. fail completes the
 * callback with null on every branch, so a failed task still answers its caller.
 */
package unnamed;

public final class AppInfoTask extends BaseTask {
    /**
     * 0 to 3 select a specific getter; any other value, negatives included, falls to
     * getCurrentScreenClass.
     */
    public final int kind;
    public final AppCallback callback;
    public final AppService service;

    public AppInfoTask(AppService service, AppCallback callback, int kind) {
        super(service, true);
        this.kind = kind;
        this.callback = callback;
        this.service = service;
    }

    @Override
    public final void execute() {
        // The interface is fetched inside each case, so it is read when the task runs rather than
        // when it is built.
        switch (kind) {
            case 0:
                {
                    AppInterface appInterface = service.appInterface;
                    Preconditions.checkNotNull(appInterface);
                    appInterface.getGmpAppId(callback);
                    return;
                }
            case 1:
                {
                    AppInterface appInterface = service.appInterface;
                    Preconditions.checkNotNull(appInterface);
                    appInterface.getCachedAppInstanceId(callback);
                    return;
                }
            case 2:
                {
                    AppInterface appInterface = service.appInterface;
                    Preconditions.checkNotNull(appInterface);
                    appInterface.generateEventId(callback);
                    return;
                }
            case 3:
                {
                    AppInterface appInterface = service.appInterface;
                    Preconditions.checkNotNull(appInterface);
                    appInterface.getCurrentScreenName(callback);
                    return;
                }
            // Catches every kind outside 0 to 3, so no value leaves the callback without a
            // request.
            default:
                {
                    AppInterface appInterface = service.appInterface;
                    Preconditions.checkNotNull(appInterface);
                    appInterface.getCurrentScreenClass(callback);
                    return;
                }
        }
    }

    @Override
    public final void fail() {
        int kind = this.kind;
        AppCallback callback = this.callback;
        switch (kind) {
            case 0:
                callback.complete(null);
                return;
            case 1:
                callback.complete(null);
                return;
            case 2:
                callback.complete(null);
                return;
            case 3:
                callback.complete(null);
                return;
            default:
                callback.complete(null);
                return;
        }
    }
}
