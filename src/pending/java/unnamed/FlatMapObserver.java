/*
 * One observer class serves several RxJava operators, chosen by mode, forwarding events to
 * downstream. The upstream Disposable is kept in the object itself (an AtomicReference) or in
 * state, and what state holds depends on the mode. In mode 0 state is a source to subscribe after
 * the first completes, and a success becomes onNext plus onComplete. In other modes onSuccess
 * treats state as a mapper and subscribes the ObservableSource it returns with this same object.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class FlatMapObserver extends AtomicReference implements Observer, CompletionObserver, Disposable, SingleObserver {

    public final int mode;
    /**
     * This field is typed per mode and cast on each use, so the constructor used must suit the
     * mode.
     */
    public Object state;
    public final Observer downstream;

    public  FlatMapObserver(Observer observer, int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
                downstream = observer;
                break;
            case 1:
                downstream = observer;
                break;
            case 2:
                downstream = observer;
                // Mode 2 stores the upstream in this separate reference, so dispose clears both
                // this reference and the object itself.
                state = new AtomicReference();
                break;
            default:
                downstream = observer;
                break;
        }
    }

    public  FlatMapObserver(Observer observer, Object state, int mode) {
        this.mode = mode;
        this.state = state;
        downstream = observer;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        switch (mode) {
            case 0:
                // Replace swaps in the new Disposable without disposing the previous one, which
                // lets mode 0 move from its first source to the second.
                DisposableHelper.replace(this, disposable);
                break;
            case 1:
                // Validate rejects a second Disposable while one is held, so only the first is
                // stored and passed downstream.
                if (DisposableHelper.validate((Disposable) state, disposable)) {
                    state = disposable;
                    downstream.onSubscribe(this);
                }
                break;
            case 2:
                DisposableHelper.setOnce((AtomicReference) state, disposable);
                break;
            default:
                DisposableHelper.replace(this, disposable);
                break;
        }
    }

    @Override
    public final void onNext(Object obj) {
        switch (mode) {
            case 0:
                downstream.onNext(obj);
                break;
            case 1:
                downstream.onNext(obj);
                break;
            case 2:
                downstream.onNext(obj);
                break;
            default:
                downstream.onNext(obj);
                break;
        }
    }

    @Override
    public final void dispose() {
        switch (mode) {
            case 0:
                DisposableHelper.dispose(this);
                break;
            case 1:
                ((Disposable) state).dispose();
                // Both the stored upstream and any Disposable held by the object itself are
                // released.
                DisposableHelper.dispose(this);
                break;
            case 2:
                DisposableHelper.dispose((AtomicReference) state);
                DisposableHelper.dispose(this);
                break;
            default:
                DisposableHelper.dispose(this);
                break;
        }
    }

    @Override
    public final boolean isDisposed() {
        switch (mode) {
            case 0:
                return DisposableHelper.isDisposed((Disposable) get());
            case 1:
                return ((Disposable) state).isDisposed();
            case 2:
                return DisposableHelper.isDisposed((Disposable) get());
            default:
                return DisposableHelper.isDisposed((Disposable) get());
        }
    }

    @Override
    public final void onComplete() {
        switch (mode) {
            case 0:
                 // The other source is subscribed once; a cleared reference means it already completed.
                 Single other = (Single) state;
                 if (other == null) {
                     downstream.onComplete();
                 } else {
                     // Clearing state before subscribing sends the second completion down the null
                     // branch: the first source completes, the other source is subscribed, and
                     // when it completes downstream gets onComplete.
                     state = null;
                     other.subscribe(this);
                 }
                 break;
            case 1:
                 // Mode 1 releases its held Disposable before passing on the terminal event.
                 DisposableHelper.dispose(this);
                 downstream.onComplete();
                 break;
            case 2:
                downstream.onComplete();
                break;
            default:
                 downstream.onComplete();
                 break;
        }
    }

    @Override
    public final void onError(Throwable th) {
        switch (mode) {
            case 0:
                downstream.onError(th);
                break;
            case 1:
                DisposableHelper.dispose(this);
                downstream.onError(th);
                break;
            case 2:
                downstream.onError(th);
                break;
            default:
                downstream.onError(th);
                break;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        if (mode == 0) {
            downstream.onNext(obj);
            downstream.onComplete();
            return;
        }
        Object apply;
        ObservableSource observableSource;
        try {
            apply = ((Function) state).apply(obj);
            // A null result is rejected inside the try block, so it reaches downstream as onError.
            ObjectHelper.requireNonNull(apply, "The mapper returned a null Publisher");
            observableSource = (ObservableSource) apply;
        } catch (Throwable th) {
            // Fatal errors are rethrown; other errors go downstream and nothing is subscribed.
            Exceptions.throwIfFatal(th);
            downstream.onError(th);
            return;
        }
        // The returned source is subscribed with this same observer, so its items reach downstream
        // through onNext.
        observableSource.subscribe(this);
    }
}
