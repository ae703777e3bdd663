/*
 * Access to a parent's child views: count, lookup by index, a view's index and position, and the
 * first visible position.
 */
package unnamed;

import android.view.View;

public interface ChildViewAccessor {

	int indexOfChild(View amView);

	int getFirstVisiblePosition();

	int getPosition(View itemIterator);

	int getChildCount();

	View getChildAt(int i);
}
