/*
 * Subscribes observers to a shared MulticastObserver held in an AtomicReference, creating a new
 * one when none exists or the current one is disposed. Both the shared reference and the observer
 * array change only by compare-and-set loops, so concurrent subscribers retry instead of locking.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observer;

public final class PublishSubjectOnSubscribe implements Observable {

    public final AtomicReference<MulticastObserver> subjectRef;

    public PublishSubjectOnSubscribe(AtomicReference<MulticastObserver> subjectRef) {
        this.subjectRef = subjectRef;
    }

    @Override
    public final void subscribe(Observer actual) {
        AtomicDisposableRef pn = new AtomicDisposableRef(actual);
        actual.onSubscribe(pn);

        for (;;) {
            MulticastObserver mo = subjectRef.get();
            if (mo == null || mo.isDisposed()) {
                MulticastObserver newObserver = new MulticastObserver(subjectRef);
                // Losing this race means another subscriber installed an observer first, so the
                // loop reads it again.
                if (!subjectRef.compareAndSet(mo, newObserver)) {
                    continue;
                }
                mo = newObserver;
            }

            AtomicReference<AtomicDisposableRef[]> observerRef = mo.observers;
            for (;;) {
                AtomicDisposableRef[] current = observerRef.get();
                // A terminated array takes no more observers, so the outer loop starts over.
                if (current == MulticastObserver.TERMINATED) {
                    break;
                }
                int n = current.length;

                AtomicDisposableRef[] next = new AtomicDisposableRef[n + 1];
                System.arraycopy(current, 0, next, 0, n);
                next[n] = pn;

                if (observerRef.compareAndSet(current, next)) {
                    // If pn no longer holds null, linking fails and pn is taken back out of mo.
                    if (!pn.compareAndSet(null, mo)) {
                        mo.remove(pn);
                    }
                    return;
                }
            }
        }
    }

}
