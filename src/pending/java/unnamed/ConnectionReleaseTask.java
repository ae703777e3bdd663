/*
 * Performs one of two release steps on a ServiceConnectionManager, chosen by the mode given at
 * construction. In mode 0 the owner is the manager itself. Under the manager's lock the task drops
 * one reference, and once none remain it unbinds the service and clears the binding state before
 * calling cleanup. In any other mode the owner is a ServiceHolder, and the task detaches the death
 * recipient from its manager's binder session and clears the binding fields.
 */
package unnamed;

public final class ConnectionReleaseTask extends AbstractTask {

    public final int mode;
    /**
     * Cast differently per mode, so it must be paired with the matching mode or run fails with a
     * ClassCastException.
     */
    public final Object owner;

    public ConnectionReleaseTask(Object owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Object obj = ((ServiceConnectionManager) this.owner).lock;
                synchronized (obj) {
                    // Unbinds when the count is already zero or below, or when this decrement
                    // reaches zero; a count of 2 becomes 1 and the connection stays open.
                    if (!(((ServiceConnectionManager) this.owner).refCount.get() > 0) || ((ServiceConnectionManager) this.owner).refCount.decrementAndGet() <= 0) {
                        // Unbinding happens only while a binder is held, but cleanup runs either
                        // way.
                        if (((ServiceConnectionManager) this.owner).binder != null) {
                            ((ServiceConnectionManager) this.owner).logger.debug("Unbind from service.");
                            ((ServiceConnectionManager) this.owner).context.unbindService(((ServiceConnectionManager) this.owner).serviceConnection);
                            ((ServiceConnectionManager) this.owner).bound = false;
                            ((ServiceConnectionManager) this.owner).binder = null;
                            ((ServiceConnectionManager) this.owner).serviceConnection = null;
                        }
                        ((ServiceConnectionManager) this.owner).cleanup();
                    } else {
                        ((ServiceConnectionManager) this.owner).logger.debug("Leaving the connection open for other ongoing calls.");
                    }
                }
                return;
            default:
                ServiceConnectionManager serviceConnectionManager = (ServiceConnectionManager) ((ServiceHolder) this.owner).manager;
                serviceConnectionManager.logger.debug("unlinkToDeath");
                // Assumes the manager's binder is a BinderSession, and unlinks the same death
                // recipient the manager holds.
                BinderSession binderSession = (BinderSession) serviceConnectionManager.binder;
                binderSession.binder.unlinkToDeath(serviceConnectionManager.deathRecipient, 0);
                serviceConnectionManager.binder = null;
                serviceConnectionManager.bound = false;
                return;
        }
    }
}
