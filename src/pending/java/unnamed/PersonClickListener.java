/*
 * Click listener for a TalkieFloatWindow whose action depends on which. A value of 0 hides the
 * window's controls; any other value navigates from the window's context to a Person built from
 * its record file, passing 14.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.model.Person;

public final class PersonClickListener implements View.OnClickListener {
   public final int which;
   public final TalkieFloatWindow window;

   public PersonClickListener(TalkieFloatWindow window, int which) {
      this.which = which;
      this.window = window;
   }

   @Override
   public final void onClick(View view) {
      int which = this.which;
      TalkieFloatWindow window = this.window;
      if (which != 0) {
         ActivityNavigator.navigate(window.context, Person.from(window.recordFile), 14);
      } else {
         window.hideControls();
      }

   }
}
