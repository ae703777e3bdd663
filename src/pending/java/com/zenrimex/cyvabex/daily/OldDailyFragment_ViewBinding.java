/*
 * Binds OldDailyFragment's views by resource id and wires the empty view's reload button to retry,
 * on top of the base tab fragment's bindings. unbind undoes this: it clears the fragment fields
 * and the click listener before calling the base unbind. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.zenrimex.cyvabex.daily;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.a.b_2;

import com.zenrimex.cyvabex.base.BaseTabFragment_ViewBinding;
import com.cyvabex.R;

public class OldDailyFragment_ViewBinding extends BaseTabFragment_ViewBinding {
    private OldDailyFragment target;

    /**
     * Kept in a field so that unbind can remove its click listener.
     */
    private View btnEmptyReloadView;

    public OldDailyFragment_ViewBinding(final OldDailyFragment target, View view) {
        super(target, view);
        this.target = target;

        target.mSwipeRefreshLayout = b_2.b(
                view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = b_2.b(
                view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = b_2.b(
                view, android.R.id.empty, "field 'mEmptyView'", ViewGroup.class);

        btnEmptyReloadView = b_2.a(view, R.id.btn_empty_reload, "method 'retry'");

        btnEmptyReloadView.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void doClick(final View v) {
                target.retry();
            }
        });
    }

    @Override
    public void unbind() {
        OldDailyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
        btnEmptyReloadView.setOnClickListener(null);
        btnEmptyReloadView = null;

        super.unbind();
    }
}
