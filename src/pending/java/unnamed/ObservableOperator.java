/*
 * Observable operator whose subscribeActual connects the upstream source to the downstream
 * observer in one of six branches picked by opType. Types 0 to 2 wrap the observer; type 3 runs a
 * selector over a subject; type 4 and above build a handler-driven resubscribing loop. Every
 * branch shares the mapper function. When applying it fails, the failure is reported to the
 * observer as an error after a fatal check, rather than thrown.
 */
package unnamed;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.internal.functions.ObjectHelper;

public final class ObservableOperator extends AbstractObservable {
    public final int opType;
    public final ValueFunction mapper;

    /**
     * The int chooses the branch in subscribeActual; it is stored once and never changes.
     */
    public ObservableOperator(SourceObservable upstream, ValueFunction function, int i) {
        super(upstream);
        this.opType = i;
        this.mapper = function;
    }

    @Override
    public final void subscribeActual(EventObserver observer) {
        int i = this.opType;
        UpstreamSource observableSource = this.source;
        ValueFunction function = this.mapper;
        switch (i) {
            case 0:
                observableSource.subscribe(new MaybeMapNotification(observer, function, 1));
                return;
            case 1: {
                // The observer receives the resume observer's disposable before the upstream
                // subscription starts, so onSubscribe comes before any event the upstream emits.
                ErrorResumeObserver errorResumeObserver = new ErrorResumeObserver(observer, function);
                observer.onSubscribe(errorResumeObserver.disposable);
                observableSource.subscribe(errorResumeObserver);
                return;
            }
            case 2:
                observableSource.subscribe(new FunctionObserver(2, observer, function));
                return;
            case 3: {
                // The subject is handed to the selector, which builds the output stream. The
                // selected stream is subscribed first, so it is already listening before
                // ResultObserver2 pushes upstream values into the subject.
                EventSubject referenceEntityStream = new EventSubject();
                UpstreamSource selected;
                try {
                    Object result = function.apply(referenceEntityStream);
                    ObjectHelper.requireNonNull(result, "The selector returned a null ObservableSource");
                    selected = (UpstreamSource) result;
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    NoOpDisposable.error(th, observer);
                    return;
                }
                ForwardingObserver forwardingObserver = new ForwardingObserver(observer, 1);
                selected.subscribe(forwardingObserver);
                observableSource.subscribe(new ResultObserver2(referenceEntityStream, forwardingObserver));
                return;
            }
            case 4: {
                EventSubject modelEntityStream = new EventSubject();
                VistorSafeObserver vistorSafeObserver = new VistorSafeObserver(modelEntityStream);
                UpstreamSource handler;
                try {
                    Object result = function.apply(vistorSafeObserver);
                    ObjectHelper.requireNonNull(result, "The handler returned a null ObservableSource");
                    handler = (UpstreamSource) result;
                } catch (Throwable th2) {
                    Exceptions.throwIfFatal(th2);
                    NoOpDisposable.error(th2, observer);
                    return;
                }
                // Order matters here: the downstream gets onSubscribe first, then the handler's
                // output is connected to the inner observer, and only then does subscribeNext
                // start the first upstream subscription.
                RedoObserver redoObserver = new RedoObserver(observer, vistorSafeObserver, observableSource, 0);
                observer.onSubscribe(redoObserver);
                handler.subscribe((InnerRedoObserver) redoObserver.inner);
                redoObserver.subscribeNext();
                return;
            }
            default: {
                EventSubject modelEntityStream2 = new EventSubject();
                VistorSafeObserver vistorSafeObserver2 = new VistorSafeObserver(modelEntityStream2);
                UpstreamSource handler2;
                try {
                    Object result = function.apply(vistorSafeObserver2);
                    ObjectHelper.requireNonNull(result, "The handler returned a null ObservableSource");
                    handler2 = (UpstreamSource) result;
                } catch (Throwable th3) {
                    Exceptions.throwIfFatal(th3);
                    NoOpDisposable.error(th3, observer);
                    return;
                }
                // Identical to type 4 except for the final RedoObserver argument, which is 1
                // instead of 0.
                RedoObserver redoObserver2 = new RedoObserver(observer, vistorSafeObserver2, observableSource, 1);
                observer.onSubscribe(redoObserver2);
                handler2.subscribe((InnerRedoObserver) redoObserver2.inner);
                redoObserver2.subscribeNext();
                return;
            }
        }
    }
}
