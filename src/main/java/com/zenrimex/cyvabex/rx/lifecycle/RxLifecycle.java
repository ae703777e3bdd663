package com.zenrimex.cyvabex.rx.lifecycle;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/** Transformers that end a stream on a given lifecycle event. */
public final class RxLifecycle {
    private RxLifecycle() {
    }

    /** Ends the stream when lifecycle emits event. */
    public static <T, R> LifecycleTransformer<T> bindUntilEvent(Observable<R> lifecycle, R event) {
        // A BehaviorSubject lifecycle already at event replays it, so the match can come at once.
        return new LifecycleTransformer<>(lifecycle.filter(event::equals));
    }

    /**
     * Ends the stream at the event that matches the one current when it is subscribed (DESTROY for
     * CREATE, STOP for START, ...), as correspondingEvents gives it.
     */
    static <T, R> LifecycleTransformer<T> bind(Observable<R> lifecycle, Function<R, R> correspondingEvents) {
        // take(1) yields the event current at subscription, and skip(1) drops it. Only a later
        // matching event can then end the stream.
        Observable<R> shared = lifecycle.share();
        Observable<Boolean> ends = Observable.combineLatest(
                shared.take(1).map(correspondingEvents),
                shared.skip(1),
                Object::equals)
                .filter(Boolean::booleanValue);
        return new LifecycleTransformer<>(ends);
    }
}
