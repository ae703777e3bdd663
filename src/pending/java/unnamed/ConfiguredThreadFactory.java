/*
 * ThreadFactory with three ways of making threads. Kind 0 names each thread made by a wrapped
 * factory, and the no-argument constructor supplies the JDK default factory for this. Kind 1 wraps
 * each task in WrappedRunnable before handing it to the delegate factory. Any other kind treats
 * the delegate as a ConsentExecutor, numbers threads from its counter and records the newest one.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConfiguredThreadFactory implements ThreadFactory {
    public final Object delegate;
    public final int kind;

    public ConfiguredThreadFactory() {
        this.kind = 0;
        this.delegate = Executors.defaultThreadFactory();
    }

    /**
     * The delegate must suit the kind: a ThreadFactory for 0 and 1, a ConsentExecutor otherwise. A
     * mismatch makes newThread throw ClassCastException.
     */
    public ConfiguredThreadFactory(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    // The kind decides how the delegate is interpreted
    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                Thread newThread = ((ThreadFactory) this.delegate).newThread(runnable);
                newThread.setName("ScionFrontendApi");
                return newThread;
            case 1:
                return ((ThreadFactory) this.delegate).newThread(new WrappedRunnable(7, runnable));
            default:
                ConsentExecutor owner = (ConsentExecutor) this.delegate;
                AtomicInteger counter = owner.counter;
                // getAndIncrement hands over the value from before the increment, so a counter at
                // 3 puts 3 into this name and leaves 4 for the next thread.
                Thread thread = new Thread(runnable, NameFormat.withNumber(counter.getAndIncrement(), "Google consent worker #"));
                // Each new thread replaces the previous reference. Being weak, the reference does
                // not keep a finished thread reachable.
                owner.currentThread = new WeakReference(thread);
                return thread;
        }
    }
}
