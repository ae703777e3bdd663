/*
 * Callback with one method for a view being attached and one for it being detached.
 */
package unnamed;

import android.view.View;

public interface ViewCallback2 {
   void onAttached(View view);

   void onDetached(View view);
}
