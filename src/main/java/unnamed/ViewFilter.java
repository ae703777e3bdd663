/*
 * Single-method predicate; accept2 returns true when the View passes.
 */
package unnamed;

import android.view.View;

public interface ViewFilter {
	boolean accept2(View view);
}
