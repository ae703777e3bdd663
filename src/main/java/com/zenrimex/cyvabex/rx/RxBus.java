package com.zenrimex.cyvabex.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** The app's event bus: an event posted reaches every subscriber of its class at that moment. */
public final class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    /**
     * Serialized so that posts from several threads reach subscribers one at a time. A
     * PublishSubject replays nothing, so an event posted before a subscription is never seen by
     * it.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
