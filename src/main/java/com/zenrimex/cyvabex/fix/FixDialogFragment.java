package com.zenrimex.cyvabex.fix;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleTransformer;
import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * A dialog fragment whose streams can end with its lifecycle (bindUntilEvent), and that can be
 * shown after its host saved its state (the show is then committed allowing state loss, where
 * DialogFragment.show would throw).
 */
public abstract class FixDialogFragment extends AppCompatDialogFragment {
    /**
     * Late subscribers get the latest lifecycle event replayed first.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public void show(FragmentManager manager, String tag) {
        if (!manager.isStateSaved()) {
            super.show(manager, tag);
            return;
        }
        // State loss means the dialog may be gone after the host is restored.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On the way up, the event is sent after super, once that step has finished.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // On the way down, the event is sent before super, so bound streams end before the
        // fragment tears that state down.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
