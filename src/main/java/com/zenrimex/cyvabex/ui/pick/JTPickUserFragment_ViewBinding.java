/*
 * Binds the fragment's views after its layout is inflated: the constructor looks up each required
 * view by id into the target's public fields and wires the close and loading buttons to
 * onCloseClick and onButtonClick through debouncing click listeners. unbind reverses this by
 * clearing the target's fields and detaching both listeners, so the views and the fragment no
 * longer hold each other.
 */
package com.zenrimex.cyvabex.ui.pick;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;

public class JTPickUserFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which makes a second unbind call a no-op.
     */
    public JTPickUserFragment target;

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    public View closeView;
    public View loadingButtonView;

    @UiThread
    public JTPickUserFragment_ViewBinding(final JTPickUserFragment target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted field description if the id is missing from the layout or the
        // view has the wrong type.
        target.mTopMenu = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'mTopMenu'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mClose' and method 'onCloseClick'");
        target.mClose = Utils.castView(view, R.id.iv_close, "field 'mClose'", ImageView.class);
        closeView = view;
        // The debouncing listener drops extra clicks that arrive in quick succession, so a double
        // tap does not close or confirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.loading_button, "field 'mLoadingBtn' and method 'onButtonClick'");
        target.mLoadingBtn = Utils.castView(view, R.id.loading_button, "field 'mLoadingBtn'", ProgressLoadingButton.class);
        loadingButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        JTPickUserFragment target = this.target;
        if (target == null) return;
        this.target = null;

        target.mTopMenu = null;
        target.mTitle = null;
        target.mClose = null;
        target.mRecyclerView = null;
        target.mLoadingBtn = null;

        closeView.setOnClickListener(null);
        closeView = null;
        loadingButtonView.setOnClickListener(null);
        loadingButtonView = null;
    }
}
