package com.zenrimex.cyvabex.fix;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the RecyclerView "Inconsistency detected" crash, which comes
 * when the adapter's data changes without its notify call arriving first: that layout pass is
 * dropped, and the next one lays out the new data.
 */
public class FixLinearLayoutManager extends LinearLayoutManager {

    public FixLinearLayoutManager(Context context) {
        super(context);
    }

    public FixLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Same as the three-argument form with reverseLayout false.
     */
    public FixLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is dropped. Until the next layout pass, the old items
            // stay shown.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException inconsistency) {
            // the adapter changed under this layout pass; the next pass lays out its new data
        }
    }
}
