package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Body lost; written from its sites (MomentDetailBinding / moment_detail_support_fragment,
 * MomentDetailSupportFragment:169, MomentListSupportFragment:836): the moments pages' list, which
 * they use only through RecyclerView's own members.
 */
public class JTRecyclerView extends RecyclerView {
    /**
     * Adds nothing to RecyclerView. The constructors let the moments pages' layout inflate it, and
     * callers use only RecyclerView's members.
     */
    public JTRecyclerView(@NonNull Context context) {
        super(context);
    }

    public JTRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JTRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
