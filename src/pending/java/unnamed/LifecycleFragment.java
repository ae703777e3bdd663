package unnamed;


import com.zenrimex.cyvabex.base.BaseFragment;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Fragment that republishes each lifecycle callback as an event.
 */
public class LifecycleFragment extends BaseFragment {

	public final LifecycleEventSubject lifecycleRegistry = new LifecycleEventSubject();

	@Override
	public final void onAttach(Activity activity) {
		// Creation-side events are sent after the super call, so observers see completed state.
		super.onAttach(activity);
		lifecycleRegistry.handleEvent(LifecycleEvent2.ATTACH);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lifecycleRegistry.handleEvent(LifecycleEvent2.CREATE);
	}

	@Override
	public final void onDestroy() {
		// Teardown-side events are sent before the super call, while the fragment is still valid.
		lifecycleRegistry.handleEvent(LifecycleEvent2.DESTROY);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		lifecycleRegistry.handleEvent(LifecycleEvent2.DESTROY_VIEW);
		super.onDestroyView();
	}

	@Override
	public final void onDetach() {
		lifecycleRegistry.handleEvent(LifecycleEvent2.DETACH);
		super.onDetach();
	}

	@Override
	public final void onPause() {
		lifecycleRegistry.handleEvent(LifecycleEvent2.PAUSE);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		lifecycleRegistry.handleEvent(LifecycleEvent2.RESUME);
	}

	@Override
	public void onStart() {
		super.onStart();
		lifecycleRegistry.handleEvent(LifecycleEvent2.START);
	}

	@Override
	public void onStop() {
		lifecycleRegistry.handleEvent(LifecycleEvent2.STOP);
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Does not call super.onViewCreated.
		lifecycleRegistry.handleEvent(LifecycleEvent2.CREATE_VIEW);
	}
}
