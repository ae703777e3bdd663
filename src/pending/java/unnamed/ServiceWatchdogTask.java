/*
 * Service task that runs one of two checks, chosen by kind. Kind 0 checks that it is on the worker
 * thread and, if still connected, logs inactivity and disconnects. Any other kind logs a warning
 * that tasks have waited a long time.
 */
package unnamed;

public final class ServiceWatchdogTask extends ServiceTask {
    public final int kind;
    public final ServiceHolder owner;

    public ServiceWatchdogTask(ServiceHolder serviceHolder, ServiceImpl service, int i) {
        this.kind = i;
        this.owner = serviceHolder;
        super(service);
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                owner.checkOnWorkerThread();
                // When already disconnected there is nothing to do.
                if (owner.isConnected()) {
                    ServiceLogger logger = ((ServiceImpl) owner.service).logger;
                    // The logger is checked for initialization before it is used.
                    ServiceImpl.checkInitialized(logger);
                    logger.verbose.log("Inactivity, disconnecting from the service");
                    owner.disconnect();
                    return;
                }
                return;
            default:
                ServiceLogger logger2 = ((ServiceImpl) owner.service).logger;
                ServiceImpl.checkInitialized(logger2);
                logger2.warning.log("Tasks have been queued for a long time");
                return;
        }
    }
}
