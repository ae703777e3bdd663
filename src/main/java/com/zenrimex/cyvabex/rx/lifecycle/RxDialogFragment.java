package com.zenrimex.cyvabex.rx.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Dialog fragment that republishes each lifecycle callback as an event, so its streams can end with
 * its lifecycle (bindUntilEvent, bindToLifecycle).
 */
public class RxDialogFragment extends DialogFragment {

	public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

	public final Observable<FragmentEvent> lifecycle() {
		return lifecycleSubject.hide();
	}

	public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
		return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
	}

	public final <T> LifecycleTransformer<T> bindToLifecycle() {
		// Bound after DETACH, the stream fails with OutsideLifecycleException.
		return RxLifecycleAndroid.bindFragment(lifecycleSubject);
	}

	/**
	 * onAttach, onDestroy, onDetach and onPause are final, so a subclass cannot override them and
	 * skip their events.
	 */
	@Override
	public final void onAttach(Activity activity) {
		// Creation-side events are sent after the super call, so observers see completed state.
		super.onAttach(activity);
		lifecycleSubject.onNext(FragmentEvent.ATTACH);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lifecycleSubject.onNext(FragmentEvent.CREATE);
	}

	@Override
	public final void onDestroy() {
		// Teardown-side events are sent before the super call, while the fragment is still valid.
		lifecycleSubject.onNext(FragmentEvent.DESTROY);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// DESTROY_VIEW comes before super, so streams bound at CREATE_VIEW or STOP end while the
		// view still exists.
		lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
		super.onDestroyView();
	}

	@Override
	public final void onDetach() {
		lifecycleSubject.onNext(FragmentEvent.DETACH);
		super.onDetach();
	}

	@Override
	public final void onPause() {
		lifecycleSubject.onNext(FragmentEvent.PAUSE);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// RESUME follows super, so a stream bound here ends at the next PAUSE.
		lifecycleSubject.onNext(FragmentEvent.RESUME);
	}

	@Override
	public void onStart() {
		super.onStart();
		lifecycleSubject.onNext(FragmentEvent.START);
	}

	@Override
	public void onStop() {
		lifecycleSubject.onNext(FragmentEvent.STOP);
		super.onStop();
	}

	/**
	 * CREATE_VIEW, so a stream bound from here by bindToLifecycle ends at DESTROY_VIEW.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Does not call super.onViewCreated.
		lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
	}
}
