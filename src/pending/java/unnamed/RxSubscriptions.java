/*
 * Static helpers that reject null provided values and put a disposable into an atomic slot at most
 * once, reporting any repeat subscription.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class RxSubscriptions {
    public static void checkNotNullProvision(Object obj) {
        if (obj != null) {
            return;
        }
        TopicRemovalTask.throwNullPointer("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * On a slot already holding another value, the new disposable is disposed, and unless the slot
     * holds DISPOSED, a SubscriptionException naming the class goes to RxErrors.
     */
    public static void subscribeOnce(AtomicReference atomicReference, DisposableResource disposable, Class cls) {
        NullChecks.requireNonNull(disposable, "next is null");
        do {
            if (atomicReference.compareAndSet(null, disposable)) {
                return;
            }
        } while (atomicReference.get() == null);
        disposable.dispose();
        if (atomicReference.get() != DisposableState.DISPOSED) {
            String name;
            RxErrors.onError(new SubscriptionException(StringUtils3.concatAll("It is not allowed to subscribe with a(n) ", name = cls.getName(),
                    " multiple times. Please create a fresh instance of ", name,
                    " and subscribe that to the target source instead.")));
        }
    }
}
