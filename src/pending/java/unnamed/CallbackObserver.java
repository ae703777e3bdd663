/*
 * Reactive observer whose type, fixed at construction, picks one of several behaviors that share
 * one upstream slot: the class itself is the atomic reference holding the upstream Disposable. The
 * source and mapper fields mean different things per type, such as a downstream observer, a
 * success consumer, a next source to subscribe on completion, or a function mapping a success
 * value to another single. Types 0 and 2 end their terminal signals by lazily marking themselves
 * disposed. Types 1, 3 and higher forward their own disposable and signals downstream, and types 4
 * and up chain into a mapped single.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public final class CallbackObserver
        extends AtomicReference
        implements EventConsumer,
        Disposable,
        Consumer,
        SingleObserver,
        ResultObserver3 {
    public final int type;
    public final Object source;
    public final Object mapper;

    /**
     * Defaults to type 0 with an empty consumer and an empty action.
     */
    public CallbackObserver() {
        super();
        type = 0;
        source = Functions.emptyConsumer();
        mapper = Functions.EMPTY_ACTION;
    }

    public CallbackObserver(
            int typeRef,
            Object destination,
            Object onNext) {
        super();
        type = typeRef;
        source = destination;
        mapper = onNext;
    }

    /**
     * setOnce accepts only the first upstream; types 1, 3 and higher hand this object downstream
     * only when that first set succeeds.
     */
    @Override
    public final void onSubscribe(Disposable disposable) { if (type == 0) { DisposableHelper.setOnce(this, disposable); } else if (type == 1) { if (DisposableHelper.setOnce(this, disposable)) { ((EventConsumer) source).onSubscribe(this); } } else { if (type == 2) { DisposableHelper.setOnce(this, disposable); } else { if (type == 3) { if (DisposableHelper.setOnce(this, disposable)) { ((SingleObserver) source).onSubscribe(this); } } else { if (DisposableHelper.setOnce(this, disposable)) { ((SingleObserver) source).onSubscribe(this); } } } } }

    /**
     * Acts as an error consumer: the throwable is wrapped in UnhandledErrorException and sent to
     * the global RxJavaPlugins handler.
     */
    @Override
    public void accept(Object throwable) {
        Throwable error = (Throwable) throwable;
        RxJavaPlugins.onError(new UnhandledErrorException(error));
    }

    /**
     * Every type disposes the held upstream the same way.
     */
    @Override
    public final void dispose() { if (type == 0) { DisposableHelper.dispose(this); } else if (type == 1) { DisposableHelper.dispose(this); } else if (type == 2) { DisposableHelper.dispose(this); } else if (type == 3) { DisposableHelper.dispose(this); } else { DisposableHelper.dispose(this); } }

    /**
     * Types 0 and 2 compare against the DISPOSED marker, while the others ask DisposableHelper,
     * which gives the same answer for that marker.
     */
    @Override
    public final boolean isDisposed() { boolean z; if (type == 0) { z = get() == DisposableHelper.DISPOSED; } else { if (type == 1) { z = DisposableHelper.isDisposed((Disposable) get()); } else { if (type == 2) { z = get() == DisposableHelper.DISPOSED; } else { if (type == 3) { z = DisposableHelper.isDisposed((Disposable) get()); } else { z = DisposableHelper.isDisposed((Disposable) get()); } } } } return z; }

    /**
     * Type 1 subscribes the next source with a holder that links this object and the downstream.
     * Other types above 0 subscribe the pending single only if the held disposable is not DISPOSED
     * and can be swapped to null.
     */
    @Override
    public void onComplete() { if (type == 0) { try { ((ActionHolder) mapper).getClass(); } catch (Throwable throwable) { Exceptions.throwIfFatal(throwable); RxJavaPlugins.onError(throwable); } lazySet(DisposableHelper.DISPOSED); } else if (type == 1) { ((WebTracker) mapper).subscribe(new DispatchHolder(19, this, (EventConsumer) source)); } else { Disposable it = (Disposable) get(); if (it != DisposableHelper.DISPOSED && compareAndSet(it, null)) { ((PendingSingle) mapper).subscribe(new ListTask(7, (SingleObserver) source, this)); } } }

    /**
     * Type 2 marks itself disposed before calling the error callback; if that callback throws,
     * both errors go to RxJavaPlugins as one CompositeException.
     */
    @Override
    public final void onError(Throwable error) { if (type == 0) { try { ((OnSubscribeConsumer) source).getClass(); } catch (Throwable e) { Exceptions.throwIfFatal(e); RxJavaPlugins.onError(e); } lazySet(DisposableHelper.DISPOSED); } else if (type == 1) { ((EventConsumer) source).onError(error); } else { if (type == 2) { lazySet(DisposableHelper.DISPOSED); try { ((ErrorCallback) mapper).accept(error); } catch (Throwable throwable2) { Throwable e = throwable2; Exceptions.throwIfFatal(throwable2); RxJavaPlugins.onError(new CompositeException(error, e)); } } else { if (type == 3) { ((SingleObserver) source).onError(error); } else { ((SingleObserver) source).onError(error); } } } }

    /**
     * Type 2 marks itself disposed and then passes the value to its success consumer. Types 4 and
     * up map the value, and a throwing mapper or a null result goes to the downstream onError. The
     * inner single is subscribed only while this object is not disposed, and its disposable
     * replaces the held one so that dispose reaches it.
     */
    @Override
    public void onSuccess(Object value) { if (type == 2) { lazySet(DisposableHelper.DISPOSED); try { ((Mapper2) source).accept(value); } catch (Throwable e) { Exceptions.throwIfFatal(e); RxJavaPlugins.onError(e); } } else { if (type == 3) { ((SingleObserver) source).onSuccess(value); } else { SingleObserver destination = (SingleObserver) source; SingleResult next; try { Object mapped = ((Function2) mapper).apply(value); ObjectHelper.requireNonNull(mapped, "The single returned by the mapper is null"); next = (SingleResult) mapped; } catch (Throwable th) { Exceptions.throwIfFatal(th); destination.onError(th); return; } if (!isDisposed()) { final CallbackObserver parent = this; ((AbstractFlow) next).subscribe(new io.reactivex.SingleObserver() { @Override public void onSubscribe(Disposable d) { DisposableHelper.replace(parent, d); } @Override public void onSuccess(Object result) { destination.onSuccess(result); } @Override public void onError(Throwable e) { destination.onError(e); } }); } } } }
}
