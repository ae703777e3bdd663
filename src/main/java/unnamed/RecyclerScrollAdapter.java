/*
 * Scroll callback base for RecyclerView whose two hooks do nothing unless overridden.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerScrollAdapter {
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
