/*
 * Observer that forwards each signal of an RxJava stream to caller-supplied callbacks while
 * holding the upstream Disposable in its own atomic reference. onSubscribe stores the upstream
 * once. onNext, onComplete and onError then check whether that reference holds the DISPOSED
 * marker, so after disposal or a terminal signal later events are dropped, and a late error goes
 * to the global RxJavaPlugins handler. A callback that throws is caught and checked for fatal
 * errors, then either turned into a terminal error or reported globally.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public final class CallbackObserver3 extends AtomicReference implements Observer, Disposable {
    public final Consumer onNextConsumer;
    public final Consumer onErrorConsumer;
    public final Action onCompleteAction;
    public final Consumer onSubscribeConsumer;

    public CallbackObserver3(Consumer onNext, Consumer onError, Action onComplete) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        onSubscribeConsumer = Functions.emptyConsumer();
    }

    @Override
    public final void onSubscribe(Disposable subscription) {
        // setOnce accepts only the first upstream; on a repeat call the block below is skipped.
        if (DisposableHelper.setOnce(this, subscription)) {
            try {
                // the empty subscribe callback is only checked for null
                Consumer consumer = onSubscribeConsumer;
                consumer.getClass();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                subscription.dispose();
                onError(e);
            }
        }
    }

    @Override
    public final void onNext(Object value) {
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(value);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                ((Disposable) get()).dispose();
                onError(e);
            }
        }
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onComplete() {
        if (!isDisposed()) {
            // Marking disposed before running the action means any signal arriving during or after
            // it is ignored.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        if (isDisposed()) {
            RxJavaPlugins.onError(throwable);
            return;
        }
        lazySet(DisposableHelper.DISPOSED);
        try {
            onErrorConsumer.accept(throwable);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // The original error and the callback's own failure travel together, so neither is
            // lost.
            RxJavaPlugins.onError(new CompositeException(throwable, e));
        }
    }
}
