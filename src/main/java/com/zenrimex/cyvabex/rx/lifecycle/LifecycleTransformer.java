/*
 * Each apply method wraps its upstream in takeUntil on a stream derived from the single lifecycle
 * observable, so one instance can be passed to compose on any RxJava 2 type. The Flowable form
 * converts the signal with the LATEST strategy, and the Single, Maybe and Completable forms listen
 * only for the first lifecycle item.
 */
package com.zenrimex.cyvabex.rx.lifecycle;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import org.reactivestreams.Publisher;

/**
 * Ends the stream it is composed into when its lifecycle observable emits: an Observable,
 * Flowable or Maybe completes, a Single ends with a CancellationException.
 */
public final class LifecycleTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>,
        SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {

    /**
     * The lifecycle signal; its first item ends the upstream.
     */
    private final Observable<?> observable;

    LifecycleTransformer(Observable<?> observable) {
        this.observable = observable;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.takeUntil(observable);
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // LATEST keeps only the newest lifecycle item when downstream is not ready; the first item
        // is the only one that matters.
        return upstream.takeUntil(observable.toFlowable(BackpressureStrategy.LATEST));
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // If the lifecycle observable completes without any item, firstOrError fails, and the
        // Single then fails with NoSuchElementException.
        return upstream.takeUntil(observable.firstOrError());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream.takeUntil(observable.firstElement());
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        // The signal completes either on the first lifecycle item or when the lifecycle completes
        // empty, and either one ends the Completable.
        return upstream.takeUntil(observable.firstElement().ignoreElement());
    }
}
