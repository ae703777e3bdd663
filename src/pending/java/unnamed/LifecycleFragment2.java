/*
 * A base fragment that reports each lifecycle callback to its ActionDispatcher as a
 * LifecycleEvent2. Set-up events (attach, create, view created, start, resume) are dispatched
 * after the superclass call. Teardown events (pause, stop, destroy view, destroy, detach) are
 * dispatched before it. Listeners therefore run after set-up has finished and before teardown
 * begins. onDetach and onPause are final; a subclass override of any other callback that skips
 * super also skips its event.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class LifecycleFragment2 extends BaseFragment {
   public final ActionDispatcher lifecycleRegistry = new ActionDispatcher();

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      this.lifecycleRegistry.dispatch(LifecycleEvent2.ATTACH);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.lifecycleRegistry.dispatch(LifecycleEvent2.CREATE);
   }

   @Override
   public void onDestroy() {
      // Dispatched before super, while the fragment's state is still intact.
      this.lifecycleRegistry.dispatch(LifecycleEvent2.DESTROY);
      super.onDestroy();
   }

   @Override
   public void onDestroyView() {
      this.lifecycleRegistry.dispatch(LifecycleEvent2.DESTROY_VIEW);
      super.onDestroyView();
   }

   @Override
   public final void onDetach() {
      this.lifecycleRegistry.dispatch(LifecycleEvent2.DETACH);
      super.onDetach();
   }

   @Override
   public final void onPause() {
      this.lifecycleRegistry.dispatch(LifecycleEvent2.PAUSE);
      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      this.lifecycleRegistry.dispatch(LifecycleEvent2.RESUME);
   }

   @Override
   public void onStart() {
      super.onStart();
      this.lifecycleRegistry.dispatch(LifecycleEvent2.START);
   }

   @Override
   public void onStop() {
      this.lifecycleRegistry.dispatch(LifecycleEvent2.STOP);
      super.onStop();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Dispatched after super, so the view passed in has already been set up by the superclass.
      this.lifecycleRegistry.dispatch(LifecycleEvent2.CREATE_VIEW);
   }
}
