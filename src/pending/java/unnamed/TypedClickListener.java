/*
 * Click listener that runs the supplied Action2 with no arguments on each click. The type fixed at
 * construction picks a switch case; cases 0 to 2 first read a static field of another class, and
 * any other type goes straight to the action.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.ui.settings.JTSpeechToTextModelManagementNavFragment;

public final class TypedClickListener implements View.OnClickListener {
   public final int type;
   public final Action2 action;

   public TypedClickListener(int i, Action2 action2) {
      this.type = i;
      this.action = action2;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            // Reading a non-constant static field initializes its declaring class, if needed,
            // before the action runs; the value itself is discarded.
            ChatAdTracker tracker = ChatSupportFragment.aChatAdTracker;
            this.action.invoke();
            return;
         case 1:
            DelegatedProperty[] kPropertyArr = JTSpeechToTextModelManagementNavFragment.delegates2;
            this.action.invoke();
            return;
         case 2:
            DelegatedProperty[] kPropertyArr2 = JTSpeechToTextModelManagementNavFragment.delegates2;
            this.action.invoke();
            return;
         default:
            this.action.invoke();
            return;
      }
   }
}
