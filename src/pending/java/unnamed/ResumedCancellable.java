/*
 * CancellableBase subclass that adds a volatile int flag, meant to be updated atomically through
 * the static field updater. The constructor passes cause and handleEx straight to the superclass.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumedCancellable extends CancellableBase {
    private volatile int _resumed$volatile;
    /**
     * The updater finds the field by its name string, so renaming _resumed$volatile makes
     * newUpdater throw when the class initializes.
     */
    public static final AtomicIntegerFieldUpdater notCompatActivities = AtomicIntegerFieldUpdater.newUpdater(ResumedCancellable.class, "_resumed$volatile");

    public ResumedCancellable(Throwable cause, boolean handleEx) {
        super(cause, handleEx);
    }
}
