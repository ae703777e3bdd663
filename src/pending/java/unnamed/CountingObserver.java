/*
 * Observes an RxJava source and limits what reaches a downstream consumer; kind is fixed by the
 * constructor used. Both kinds keep the upstream Disposable from onSubscribe, forward dispose and
 * isDisposed to it, and use done so that at most one terminal event reaches downstream. An error
 * arriving after that goes to RxErrors.onUndeliverable. Kind 0 disposes the source once an item
 * has been delivered as a success. Kind 1 completes downstream itself when its count runs out.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * Kind 0 hands the first item to a single-result observer; kind 1 forwards at most {@code remaining} items.
 */
public final class CountingObserver implements Observer, Disposable {
    public final Object downstream;
    public Disposable upstream;
    /**
     * The number of items kind 1 may still forward; kind 0 leaves it at 0.
     */
    public long remaining;
    /**
     * Set on the first terminal outcome; later onNext, onComplete and onError calls check it and
     * do nothing downstream.
     */
    public boolean done;
    public final int kind;

    public CountingObserver(ResultObserver3 downstream) {
        this.kind = 0;
        this.downstream =  downstream;
    }

    public CountingObserver(Observer downstream, long n) {
        this.kind = 1;
        this.downstream = downstream;
        this.remaining = n;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        switch(kind) {
            case 0:
                // Only a d that validate accepts becomes upstream and triggers the downstream
                // onSubscribe.
                if(DisposableHelper.validate(upstream, d)) {
                    this.upstream = d;
                    ((ResultObserver3)downstream).onSubscribe(this);
                }
                break;
            case 1:
                Observer s = (Observer) downstream;
                if(DisposableHelper.validate(this.upstream, d)) {
                    this.upstream = d;
                    // A limit of 0 ends at once: the source is disposed and downstream completes
                    // through EmptyDisposable.complete without ever receiving this observer.
                    if(remaining == 0L) {
                        this.done = true;
                        d.dispose();
                        EmptyDisposable.complete(s);
                    } else {
                        s.onSubscribe(this);
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public final void onNext(Object t) {
        switch(kind) {
            case 0:
                if(!done) {
                    long local = remaining;
                    // In kind 0 remaining stays 0, because only the else branch changes it, so the
                    // first item always takes this path.
                    if(local == 0L) {
                        done = true;
                        // The source is disposed before onSuccess, so it emits nothing more into a
                        // finished result.
                        upstream.dispose();
                        ((ResultObserver3)downstream).onSuccess(t);
                    } else {
                        remaining=local+1L;
                    }
                }
                break;
            case 1:
                if(!done) {
                    long local = remaining;
                    // Decrement before the check. With n = 2, items a and b are forwarded and b
                    // drops the count to 0 and completes; a third item then finds done set.
                    remaining = local - 1L;
                    if(local > 0) {
                        // stop is taken before downstream.onNext so that completion follows the
                        // last allowed item.
                        boolean stop = remaining == 0L;
                        ((Observer)downstream).onNext(t);
                        if(stop) {
                            onComplete();
                        }

                    }
                }
                break;
            default:
        }
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 0: {
                this.upstream.dispose();
                break;
            }
            case 1: {
                this.upstream.dispose();
                break;
            }
        }
    }

    @Override public final boolean isDisposed() {
        switch(kind) {
            case 0:
                return upstream.isDisposed();
            case 1:
                return upstream.isDisposed();
            default:
                return false;
        }
    }

    @Override
    public final void onComplete() {
        switch(kind) {
            case 0:
                if(!done) {
                    done = true;
                    ((ResultObserver3)downstream).onComplete();
                }
                break;
            case 1:
                if(!done) {
                    done = true;
                    // Upstream is disposed before downstream completes, which also covers the
                    // early completion called from onNext.
                    this.upstream.dispose();
                    ((Observer)downstream).onComplete();
                }
                break;
            default:

        }
    }

    @Override
    public final void onError(Throwable t) {
        switch (kind) {
            case 0:
                if (done) {
                    // Downstream must receive nothing after a terminal event, so the late error
                    // goes to RxErrors instead.
                    RxErrors.onUndeliverable(t);
                } else {
                    done = true;
                    ((ResultObserver3) downstream).onError(t);
                }
                break;
            case 1:
                if(done) {
                        RxErrors.onUndeliverable(t);
                } else {
                        done = true;
                        upstream.dispose();
                        ((Observer)downstream).onError(t);
                }
                break;
        }
    }
}
