/*
 * Linear layout manager that starts scrolls with a CalendarScroller aimed at the requested
 * position. It fills both extra-space slots with one size of a view held by the date selector, the
 * width or the height depending on a stored orientation.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridLayoutManager2 extends LinearLayoutManager {
    public final com.google.android.material.datepicker.e dateSelector;
    /**
     * 0 selects the view's width; any other value selects its height. It is kept separately from
     * the orientation passed to the superclass.
     */
    public final int orientation;

    public GridLayoutManager2(com.google.android.material.datepicker.e date, Context context, int i, int i1) {
        super(context, i, false);
        this.dateSelector = date;
        this.orientation = i1;
    }

    @Override
    public final void S0(RecyclerView recyclerView, RecyclerState state, int i) {
        androidx.recyclerview.widget.f scroller = new CalendarScroller(recyclerView.getContext());
        // The target position is set on the scroller before it is started.
        scroller.a = i;
        T0(scroller);
    }

    // Extra layout space equals the calendar view's size along the scroll axis
    @Override
    public final void V0(RecyclerState state, int[] extraSpace) {
        int i = orientation;
        com.google.android.material.datepicker.e date = dateSelector;
        if (i == 0) {
            extraSpace[0] = date.h_2.getWidth();
            extraSpace[1] = date.h_2.getWidth();
            return;
        }
        extraSpace[0] = date.h_2.getHeight();
        extraSpace[1] = date.h_2.getHeight();
    }
}
