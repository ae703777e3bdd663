package com.zenrimex.cyvabex.rx.lifecycle;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/** An AppCompatActivity whose streams can end with its lifecycle (bindUntilEvent, bindToLifecycle). */
public abstract class RxAppCompatActivity extends AppCompatActivity {
    /**
     * A BehaviorSubject, so a stream bound later still sees the latest event. It holds no event
     * before onCreate.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public RxAppCompatActivity() {
    }

    public RxAppCompatActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Bound after DESTROY, the stream fails with OutsideLifecycleException.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start-side events follow super, so observers see the activity already in that state.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // End-side events come before super, so bound streams end while the activity is still in
        // its state.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
