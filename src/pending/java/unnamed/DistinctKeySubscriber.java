/*
 * Observer that passes on only those items whose selected key has not been seen before. It records
 * keys in the supplied collection, whose add must return false for duplicates, as a set's does.
 * When fused, poll does the same filtering while draining the upstream queue. The seen keys are
 * cleared on completion, on error and on clear, so the collection is not held after the stream
 * ends.
 */
package unnamed;

import java.util.Collection;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.BasicFuseableObserver;
import io.reactivex.plugins.RxJavaPlugins;

public final class DistinctKeySubscriber extends BasicFuseableObserver {

    public final Function keySelector;
    public final Collection seenKeys;

    public DistinctKeySubscriber(Observer downstream, Function keySelector, Collection seenKeys) {
        super(downstream);
        this.keySelector = keySelector;
        this.seenKeys = seenKeys;
    }

    @Override
    public final void onNext(Object value) {
        if (done) {
            return;
        }
        // In fused async mode the item waits in the queue. The null onNext only tells the
        // downstream to call poll, which does the filtering there.
        if (sourceMode != 0) {
            downstream.onNext(null);
            return;
        }

        boolean added;
        // A key selector that throws or returns null disposes the upstream and ends the stream
        // with that error. Fatal errors are rethrown instead.
        try {
            Object key = keySelector.apply(value);
            ObjectHelper.requireNonNull(key, "The keySelector returned a null key");
            added = seenKeys.add(key);
        } catch (Throwable throwable) {
            Exceptions.throwIfFatal(throwable);
            upstream.dispose();
            onError(throwable);
            return;
        }
        if (added) {
            downstream.onNext(value);
        }
    }

    @Override
    public final int requestFusion(int mode) {
        // Fusion is granted only for modes without a thread boundary, because poll runs the key
        // selector on whichever thread drains the queue.
        return transitiveBoundaryFusion(mode);
    }

    @Override
    public final void clear() {
        seenKeys.clear();
        super.clear();
    }

    @Override
    public final void onComplete() {
        if (done) {
            return;
        }
        done = true;
        seenKeys.clear();
        downstream.onComplete();
    }

    @Override
    public final void onError(Throwable throwable) {
        // A terminal signal that arrives after the stream has ended goes to the global error
        // handler instead of the downstream.
        if (done) {
            RxJavaPlugins.onError(throwable);
            return;
        }
        done = true;
        seenKeys.clear();
        downstream.onError(throwable);
    }

    @Override
    public final Object poll() throws Exception {
        // Skips items whose key is already known and returns null only once the queue is empty.
        // Selector errors propagate to the caller of poll.
        while (true) {
            Object value = qd.poll();
            if (value == null) {
                return value;
            }
            Object key = keySelector.apply(value);
            ObjectHelper.requireNonNull(key, "The keySelector returned a null key");
            if (seenKeys.add(key)) {
                return value;
            }
        }
    }
}
