/*
 * ViewProperty whose applyProgress leaves the view unchanged for every factor.
 */
package unnamed;

import android.view.View;

public final class NoOpViewProperty extends ViewProperty {
   @Override
   public final void applyProgress(View view, float factor) {
   }
}
