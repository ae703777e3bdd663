/*
 * RecyclerView decoration that reserves space below some rows and paints a divider drawable into
 * it. getItemOffsets and onDraw both ask hasDividerBelow, so each painted divider falls in
 * reserved space. A row qualifies only when its holder is an expanded PreferenceViewHolder and
 * either the next attached child's holder is a selected PreferenceViewHolder or, for the last
 * attached child, drawLast is true.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends ItemDecoration {
    /**
     * Decides whether the last attached child gets a divider; starts true.
     */
    public boolean drawLast;
    public final DividerHost adapterCallback;
    public Drawable divider;
    public int dividerHeight;

    public DividerItemDecoration(final DividerHost adapterCallback) {
        this.adapterCallback = adapterCallback;
        this.drawLast = true;
    }


    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerViewState rvState) {
        if (hasDividerBelow(view, recyclerView)) {
            // Only the bottom offset is set, to the full divider height.
            rect.bottom = this.dividerHeight;
        }
    }


    @Override
    public final void onDraw(Canvas canvas, RecyclerView rv, RecyclerViewState rvState) {
        Drawable drawable = this.divider;
        // With no drawable nothing is painted, though the offsets still reserve dividerHeight.
        if (drawable != null) {
            int childCount = rv.getChildCount();
            int width = rv.getWidth();
            for (int i = 0; i < childCount; i++) {
                View childAt = rv.getChildAt(i);
                if (hasDividerBelow(childAt, rv)) {
                    // A child at y=100 with height 48 and dividerHeight 2 gets a divider from 148
                    // to 150 that spans the RecyclerView's whole width.
                    int yPos = (int) childAt.getY();
                    int viewHeight = childAt.getHeight();
                    int dividerTop = yPos + viewHeight;
                    int dividerBottom = this.dividerHeight + dividerTop;
                    drawable.setBounds(0, dividerTop, width, dividerBottom);
                    drawable.draw(canvas);
                }
            }
        }
    }

    public final boolean hasDividerBelow(View view, RecyclerView rv) {
        RecyclerView.ViewHolder childViewHolder = rv.getChildViewHolder(view);
        if (childViewHolder instanceof PreferenceViewHolder && ((PreferenceViewHolder) childViewHolder).expanded) {
            boolean drawLast = this.drawLast;
            int childIndex = rv.indexOfChild(view);
            // Checks the index against the child count, so "last" means the last attached child,
            // not the last adapter item.
            if (childIndex >= rv.getChildCount() - 1) {
                return drawLast;
            }
            RecyclerView.ViewHolder nextVh = rv.getChildViewHolder(rv.getChildAt(childIndex + 1));
            if (nextVh instanceof PreferenceViewHolder && ((PreferenceViewHolder) nextVh).selected) {
                return true;
            }
        }
        return false;
    }
}
