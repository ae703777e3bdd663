package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.MutableLiveData;

public class DeferredValue2 extends MutableLiveData<Object> {
    // LiveData keeps its post state package-private, so the same state is kept here.
    static final Object NOT_SET = new Object();
    final Object dataLock = new Object();
    volatile Object pendingData = NOT_SET;
    private final Runnable postValueRunnable = () -> {
        Object newValue;
        synchronized (dataLock) {
            newValue = pendingData;
            pendingData = NOT_SET;
        }
        setValue(newValue);
    };

    /**
     * Creates a new value holder initialized to the given value.
     * @param initialValue initial value
     */
    public DeferredValue2(Object initialValue) {
        super(initialValue);
    }

    /**
     * Creates a value holder without an initial value.
     */
    public DeferredValue2() {
        super();
    }

    /**
     * Stores the value as pending; if no value was pending before, schedules its
     * delivery on the main thread.
     * @param result the value to store
     */
    public final void complete(Object result) {
        boolean notify = false;
        synchronized (dataLock) {
            // Only a change from NOT_SET to a value posts a delivery; later calls before it runs
            // just replace the pending value, so only the latest one is delivered.
            final boolean rv = pendingData == NOT_SET;
            pendingData = result;
            notify = rv;
        }
        // The post happens outside the lock so the main thread is never waited on while the lock
        // is held.
        if (!notify) {
            return;
        }
        ArchTaskExecutor.getInstance().postToMainThread(postValueRunnable);
    }
}
