package com.zenrimex.cyvabex.rx.lifecycle;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/** Lifecycle transformers of activities, fragments and views. */
public final class RxLifecycleAndroid {
    private RxLifecycleAndroid() {
    }

    /**
     * Maps the event current at binding to the event that ends the stream. DESTROY has no such
     * event and throws.
     */
    static final Function<ActivityEvent, ActivityEvent> ACTIVITY_LIFECYCLE = event -> {
        switch (event) {
            case CREATE:
                return ActivityEvent.DESTROY;
            case START:
                return ActivityEvent.STOP;
            case RESUME:
                return ActivityEvent.PAUSE;
            // A stream bound while paused ends at the next STOP, not at RESUME.
            case PAUSE:
                return ActivityEvent.STOP;
            case STOP:
                return ActivityEvent.DESTROY;
            default:
                throw new OutsideLifecycleException("Cannot bind to Activity lifecycle when outside of it.");
        }
    };

    static final Function<FragmentEvent, FragmentEvent> FRAGMENT_LIFECYCLE = event -> {
        switch (event) {
            case ATTACH:
                return FragmentEvent.DETACH;
            case CREATE:
                return FragmentEvent.DESTROY;
            case CREATE_VIEW:
                return FragmentEvent.DESTROY_VIEW;
            case START:
                return FragmentEvent.STOP;
            case RESUME:
                return FragmentEvent.PAUSE;
            case PAUSE:
                return FragmentEvent.STOP;
            case STOP:
                // A stream bound while stopped ends when the view is destroyed.
                return FragmentEvent.DESTROY_VIEW;
            case DESTROY_VIEW:
                return FragmentEvent.DESTROY;
            // Binding after DESTROY still ends at DETACH. Only DETACH itself throws.
            case DESTROY:
                return FragmentEvent.DETACH;
            default:
                throw new OutsideLifecycleException("Cannot bind to Fragment lifecycle when outside of it.");
        }
    };

    public static <T> LifecycleTransformer<T> bindActivity(Observable<ActivityEvent> lifecycle) {
        return RxLifecycle.bind(lifecycle, ACTIVITY_LIFECYCLE);
    }

    public static <T> LifecycleTransformer<T> bindFragment(Observable<FragmentEvent> lifecycle) {
        return RxLifecycle.bind(lifecycle, FRAGMENT_LIFECYCLE);
    }

    /** Ends the stream when the view is detached from its window. */
    public static <T> LifecycleTransformer<T> bindView(View view) {
        // Emits on every detach. The listener is removed when the bound stream is disposed.
        Observable<Object> detached = Observable.create(emitter -> {
            View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    emitter.onNext(v);
                }
            };
            // A view that is already detached emits nothing until it is attached and detached
            // again.
            view.addOnAttachStateChangeListener(listener);
            emitter.setCancellable(() -> view.removeOnAttachStateChangeListener(listener));
        });
        return new LifecycleTransformer<>(detached);
    }
}
