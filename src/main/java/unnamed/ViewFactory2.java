/*
 * Callback that builds a View from a given Context and integer resource id.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public interface ViewFactory2 {
   View createView(Context context, int resId);
}
