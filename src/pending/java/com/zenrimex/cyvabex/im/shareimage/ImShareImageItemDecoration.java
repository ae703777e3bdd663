/*
 * Computes per-item offsets for a RecyclerView from a gap of 4 dp, converted to pixels once when
 * the decoration is created. getItemOffsets asks isLastItem whether a position is the final one.
 */
package com.zenrimex.cyvabex.im.shareimage;

import android.content.Context;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.utils.ExtendContextKt;

/**
 * Item decoration for image sharing.
 *
 * Adds a right gap to every item except the first one and the last one.
 */

public class ImShareImageItemDecoration extends RecyclerView.ItemDecoration {
    public final int gapSize;

    public ImShareImageItemDecoration(Context context) {
        gapSize = ExtendContextKt.dp2px(context, 4.0F);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, int position, @NonNull RecyclerView parent) {
        super.getItemOffsets(outRect, position, parent);
        int left = 0;
        // With 5 items, positions 1, 2 and 3 get gapSize on the right, while positions 0 and 4 get
        // 0. A single item gets no gap.
        int right = (position == 0 || isLastItem(position, parent)) ? 0 : gapSize;
        outRect.set(left, 0, right, 0);
    }

    public final boolean isLastItem(int position, @NonNull RecyclerView parent) {
        int itemCount = parent.getLayoutManager().getItemCount();
        // For positions inside the adapter range, this is true only when position equals itemCount
        // - 1. For example, position 4 of 5 gives 5 % 5 == 0.
        return (position + 1) % itemCount == 0;
    }
}
