/*
 * Completion listener for an open operation tracked by an OpenState. On failure, the error is
 * passed to the state's holder. On success, it stores the controller and builds an EglHandles from
 * the holder's config and text sizer plus the controller. It runs each code-point sequence from a
 * version-specific exclusion set through those handles, sets the holder's state to 1 and posts the
 * previously pending listeners to the holder's handler.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;

public final class OpenResultCallback extends CompletionListener {
   public final OpenState openState;

   public OpenResultCallback(OpenState openState) {
      this.openState = openState;
   }

   @Override
   public final void onFailure(Throwable error) {
      ((OpenStateHolder) openState.holder).handleEdge(error);
   }

   @Override
   public final void onSuccess(BluetoothController result) {
      OpenState openState = this.openState;
      openState.controller = result;
      Object instance = EglHandles.INSTANCE;
      BluetoothController controller = (BluetoothController) openState.controller;
      OpenStateHolder holder = (OpenStateHolder) openState.holder;
      Config config = holder.config;
      TextSizer textSizer = holder.textSizer;
      Set set;
      // API 34 and above take a different exclusion set; each entry is an int array of code
      // points.
      if (Build.VERSION.SDK_INT >= 34) {
         set = Api34Exclusions.get();
      } else {
         set = LegacyExclusions.get();
      }

      EglHandles handles = new EglHandles();
      handles.config = config;
      handles.controller = controller;
      handles.textSizer = textSizer;
      if (!set.isEmpty()) {
         for (int[] codePoints : (Set<int[]>) set) {
            int length = codePoints.length;
            // The string's length counts UTF-16 units, so a supplementary code point makes the
            // processed range two units longer.
            String text = new String(codePoints, 0, length);
            IndexedCallback callback = new IndexedCallback(text, 9);
            handles.processRange(text, 0, text.length(), 1, true, callback);
         }
      }
      openState.handles = handles;

      OpenStateHolder stateHolder = (OpenStateHolder) openState.holder;
      ArrayList list = new ArrayList<>();
      ((ReadWriteLock) stateHolder.lock).writeLock().lock();

      try {
         stateHolder.state = 1;
         list.addAll(stateHolder.pendingList);
         stateHolder.pendingList.clear();
      } finally {
         ((ReadWriteLock) stateHolder.lock).writeLock().unlock();
      }

      Handler handler = stateHolder.handler;
      // state is read again after the unlock, so the posted runnable gets whatever value the field
      // holds at that moment.
      int state = stateHolder.state;
      handler.post(new PendingListenerRunnable(list, state, null, 0));
   }
}
