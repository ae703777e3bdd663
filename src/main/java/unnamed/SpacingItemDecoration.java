/*
 * Computes per-item offsets for a RecyclerView grid. The constructor fixes the horizontal spacing,
 * the column count and the bottom gap according to mode. getItemOffsets then either shifts items
 * by column (mode 0) or splits the spacing across GridLayoutManager spans (any other mode).
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final int spanCount;
    public final int verticalSpacing;
    public final int mode;

    /**
     * mode 为 1 时直接使用传入的水平和垂直间距;
     * 其他 mode 由总间距和列数推算水平间距, 垂直间距固定为 14dp
     */
    public SpacingItemDecoration(int totalSpacing, int capacity, int spanCount, int mode) {
        this.mode = mode;
        switch (this.mode) {
            default:
                // Requires spanCount of at least 2, or the divisor is zero and integer division
                // throws; e.g. totalSpacing 1000, capacity 300, spanCount 3 gives (1000 - 900) / 6
                // = 16.
                this.spacing = (totalSpacing - capacity * spanCount) / ((spanCount - 1) * spanCount);
                this.spanCount = spanCount;
                // 14dp converted to pixels and rounded by truncation after adding 0.5: density 2.0
                // gives 28.5, stored as 28.
                this.verticalSpacing = (int) (14.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                break;
            case 1:

                this.spacing = totalSpacing;
                this.verticalSpacing = capacity;
                this.spanCount = spanCount;
                break;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (mode) {
            case 0:
                int index = parent.getChildAdapterPosition(view);
                // Position 0 gets no offset; later items are counted from 1, so with spanCount 3,
                // position 5 becomes index 4, column 1, left = spacing.
                if (index != 0) {
                    index--;
                    outRect.left = spacing * (index % this.spanCount);
                    outRect.bottom = verticalSpacing;
                }
                break;
            default:
                GridLayoutManager glm = null;
                RecyclerView.LayoutManager lm = parent.getLayoutManager();
                if (lm instanceof GridLayoutManager) {
                    glm = (GridLayoutManager) lm;
                }
                if (glm != null) {
                    final int spanCount = glm.getSpanCount();
                    GridLayoutManager.LayoutParams alp = null;
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    if (lp instanceof GridLayoutManager.LayoutParams) {
                        alp = (GridLayoutManager.LayoutParams) lp;
                    }
                    if (alp != null) {
                        final int offset = alp.getSpanSize();
                        // An item spanning the whole row gets the negated constructor spanCount on
                        // both sides, not a spacing value.
                        if (offset == spanCount) {
                            outRect.left = outRect.right = -this.spanCount;
                        } else {
                            int itemIndex = alp.getSpanIndex();
                            if (itemIndex >= 0) {
                                // Uses the manager's span count; with spacing 30 and 3 spans,
                                // indexes 0, 1, 2 get left/right 0/20, 10/10, 20/0, so every
                                // item's total inset is 20.
                                outRect.left = itemIndex * spacing / spanCount;
                                outRect.right = spacing - (itemIndex + 1) * spacing / spanCount;
                                outRect.bottom = verticalSpacing;
                            }
                        }
                    }
                }
                break;
        }
    }
}
