package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaterHelper extends AtomicHelper
{
    public final AtomicReferenceFieldUpdater waiterUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater parentUpdater;

    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;

    /**
     * Arguments arrive in thread, next, parent, state, waiter order, which differs from the field
     * declaration order, so callers must pass the updaters in this positional order.
     */
    public AtomicUpdaterHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater,
                        AtomicReferenceFieldUpdater parentUpdater, AtomicReferenceFieldUpdater stateUpdater,
                        AtomicReferenceFieldUpdater waiterUpdater)
    {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.parentUpdater = parentUpdater;
        this.stateUpdater = stateUpdater;
        this.waiterUpdater = waiterUpdater;
    }

    @Override
    public final boolean compareAndSetState(FutureState future, ListenerEntry expect, ListenerEntry update)
    {
        AtomicReferenceFieldUpdater updater;
        // A failed swap is retried only while the field still holds expect; once another thread
        // has stored a different value, the loop stops and false is returned.
        do {
            updater = stateUpdater;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while(updater.get(future) == expect);

        return false;
    }

    @Override
    public final boolean compareAndSetWaiter(FutureState future, Object expect, Object update)
    {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = waiterUpdater;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while(updater.get(future) == expect);

        return false;
    }

    @Override
    public final boolean compareAndSetNext(FutureState future, ThreadOwner expect, ThreadOwner update)
    {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = parentUpdater;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while(updater.get(future) == expect);

        return false;
    }

    @Override
    public final void lazySetNext(ThreadOwner owner, ThreadOwner next)
    {
        // lazySet is an ordered write: it is not reordered with earlier writes, but other threads
        // may see it later than they would see a volatile set.
        nextUpdater.lazySet(owner, next);
    }

    @Override
    public final void lazySetThread(ThreadOwner owner, Thread thread)
    {
        threadUpdater.lazySet(owner, thread);
    }
}
