/*
 * Gives each cell in a RecyclerView grid a right-side gap of 4 dp, converted to pixels once when
 * the decoration is built; left, top and bottom offsets stay zero.
 */
package unnamed;

import android.graphics.Rect;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.utils.DensityUtils;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing = DensityUtils.dpToPx(4);

    @Override
    public final void getItemOffsets(Rect rect, int position, RecyclerView recyclerView) {
        int end;
        rect.set(0, 0, 0, 0);
        // With a span count of 3, positions 0, 2, 5 and 8 get no gap, while 1, 3, 4 and 6 get the
        // spacing; a non-grid layout manager fails this cast.
        if (position == 0 || (position + 1) % ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() == 0) {
            end = 0;
        } else {
            end = this.spacing;
        }
        rect.set(0, 0, end, 0);
    }
}
