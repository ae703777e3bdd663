/*
 * Callbacks for a View being recycled, selected or deselected, hidden, or focused.
 */
package unnamed;

import android.view.View;

public interface ViewEventListener {
    void onViewRecycled(View view);

    void onViewSelected(View view, boolean selected);

    void onViewHidden(View view);

    void onViewFocused(View view);
}
