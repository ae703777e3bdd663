/*
 * Tears down a bound-service connection in one of two ways, chosen by kind. Kind 0 reaches the
 * binding through a BindingHolder, detaches its death recipient and marks it disconnected. Any
 * other kind works under the binding's lock: it counts down ongoing calls and unbinds only when
 * none remain.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceConnectionCleanup extends BoundServiceTask {

    public final int kind;
    public final Object owner;

    public ServiceConnectionCleanup(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                BindingHolder holder = (BindingHolder) this.owner;
                ServiceBinding binding = (ServiceBinding) holder.binding;
                binding.logger.log("unlinkToDeath");
                // service must be non-null here, since asBinder is called on it without a check.
                IBinder serviceBinder = binding.service.asBinder();
                int flags = 0;
                serviceBinder.unlinkToDeath(binding.deathRecipient, flags);
                binding.service = null;
                binding.connected = false;
                return;
            }
            default: {
                Object lock = ((ServiceBinding) this.owner).lock;
                // Holding the lock makes the count check, the decrement and the unbinding one step
                // for any other code that synchronizes on the same lock.
                synchronized (lock) {
                    ServiceBinding sBinding = (ServiceBinding) this.owner;
                    int count = sBinding.callCount.get();
                    boolean shouldUnbind = true;
                    // A count of 0 or 1 leads to unbinding. With 3 calls open, the count drops to
                    // 2 and the connection stays open; with 1, it drops to 0 and unbinding goes
                    // ahead.
                    if (count > 0) {
                        int remaining = sBinding.callCount.decrementAndGet();
                        if (remaining > 0) {
                            shouldUnbind = false;
                        }
                    }
                    if (!shouldUnbind) {
                        ServiceBinding bindingObj = (ServiceBinding) owner;
                        bindingObj.logger.log("Leaving the connection open for other ongoing calls.");
                    } else {
                        ServiceBinding bindingObjLambda = (ServiceBinding) owner;
                        // Only a live service is unbound, but disconnect runs either way once no
                        // calls remain.
                        if (bindingObjLambda.service != null) {
                            bindingObjLambda.logger.log("Unbind from service.");
                            ServiceBinding bindingObjAfterLog = (ServiceBinding) owner;
                            bindingObjAfterLog.context.unbindService(bindingObjAfterLog.serviceConnection);
                            ServiceBinding bindingObjAfterUnbind = (ServiceBinding) owner;
                            bindingObjAfterUnbind.connected = false;
                            bindingObjAfterUnbind.service = null;
                            bindingObjAfterUnbind.serviceConnection = null;
                        }
                        ServiceBinding bindingObjFinal = (ServiceBinding) owner;
                        bindingObjFinal.disconnect();
                    }
                }
                return;
            }
        }
    }
}
