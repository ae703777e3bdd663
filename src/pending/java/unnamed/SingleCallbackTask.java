/*
 * Implements a Single source whose subscribe behaviour is chosen by kind, with source holding the
 * operand that each branch casts to the type it needs. Kind 0 connects a GATT source through an
 * auto-disposing observer, and 1 subscribes to a Single that a Callable produces. Kind 2 emits a
 * stored error, 3 emits a Callable's non-null result, and 4 emits a given BluetoothGatt at once.
 * Any other kind schedules a DelayedEmitter on a TaskScheduler five seconds ahead.
 */
package unnamed;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

import android.bluetooth.BluetoothGatt;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import io.reactivex.internal.functions.Functions;

public final class SingleCallbackTask extends AbstractFlow {

    /**
     * Picks the branch in subscribeActual, and source must be the type that branch casts it to.
     */
    public final int kind;
    public final Object source;

    public SingleCallbackTask(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void subscribeActual(SingleObserver observer) {
        int kind = this.kind;
        Object source = this.source;

        switch (kind) {
            case 0: {
                    AutoDisposableObserver autoObserver = new AutoDisposableObserver(observer);
                    // onSubscribe comes first, so the observer can dispose before the connection
                    // starts.
                    observer.onSubscribe(autoObserver);

                    try {
                        ((ConnectGattSource) source).connectGatt(autoObserver);
                    } catch (Throwable e) {
                        Exceptions.throwIfFatal(e);

                        // tryOnError returns false when it cannot deliver; the error then goes to
                        // the global RxJavaPlugins handler so it is not lost.
                        if(!autoObserver.tryOnError(e)) {
                            RxJavaPlugins.onError(e);
                        }
                    }
                    return;
                }

            case 1: {
                    FlowSource flowSource;
                    try {
                        flowSource = (FlowSource) ((java.util.concurrent.Callable) source).call();
                    } catch (Throwable e) {
                        Exceptions.throwIfFatal(e);
                        // A failing Callable, or a failed cast, is reported as onSubscribe
                        // followed by onError, and nothing is subscribed.
                        EmptyDisposable.error(e, observer);
                        return;
                    }
                    ((AbstractFlow) flowSource).subscribe(observer);
                    return;
                }

            case 2: {
                    throwCallable(observer, source);
                    return;
                }

            case 3: {
                    RunnableDisposable d = new RunnableDisposable(Functions.EMPTY_RUNNABLE, 1);
                    observer.onSubscribe(d);
                    // Disposal is checked before the call, after a failure and before success, so
                    // a disposed observer gets no further signal.
                    if (!d.isDisposed()) {
                        Object v;

                        try {
                            v = ((Callable)source).call();
                            // A null result becomes a NullPointerException, which the catch below
                            // reports through onError.
                            ObjectHelper.requireNonNull(v, "The callable returned a null value");
                        } catch (Throwable e) {
                            Exceptions.throwIfFatal(e);
                            if (!d.isDisposed()) {
                                observer.onError(e);
                            } else {
                                // An error after disposal cannot reach the observer, so it goes to
                                // the global handler instead.
                                RxJavaPlugins.onError(e);
                            }
                            return;
                        }

                        if (!d.isDisposed()) {
                            observer.onSuccess(v);
                        }
                    }
                    return;
                }

            case 4: {
                    observer.onSubscribe(EmptyDisposable.INSTANCE);
                    // The observer gets an empty disposable and then the cast BluetoothGatt at
                    // once, with no deferral.
                    observer.onSuccess(((BluetoothGatt)source));
                    return;
                }

            default: {
                    DelayedEmitter delayedEmitter = new DelayedEmitter(observer, 1);
                    observer.onSubscribe(delayedEmitter);

                    // replace stores the scheduled task's Disposable in delayedEmitter, so
                    // disposing it can cancel the pending five-second task.
                    DisposableHelper.replace(delayedEmitter, ((TaskScheduler)source).scheduleDirect(delayedEmitter, 5L, TimeUnit.SECONDS));
                    return;
                }
        }
    }

    /**
     * Emits the error stored in an ErrorHolder; if that error is null or the cast fails, the
     * resulting exception is emitted instead, after fatal errors are rethrown.
     */
    private static void throwCallable(SingleObserver observer, Object source) {
        Throwable ex;
        try {
            Object value = ((ErrorHolder) source).error;
            ObjectHelper.requireNonNull(value, "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
            ex = (Throwable) value;
        } catch (Throwable t) {
            ex = t;
            Exceptions.throwIfFatal(ex);
        }
        EmptyDisposable.error(ex, observer);
    }
}
