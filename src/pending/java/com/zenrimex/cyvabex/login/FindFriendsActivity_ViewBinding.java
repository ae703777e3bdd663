/*
 * Binds the skip text view of a FindFriendsActivity. The constructor finds tv_skip in the source
 * view, stores it in mTvSkip and sends debounced clicks to onSkip. unbind clears those references
 * once.
 */
package com.zenrimex.cyvabex.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class FindFriendsActivity_ViewBinding implements Unbinder {
    private FindFriendsActivity target;
    private View skipView;

    public FindFriendsActivity_ViewBinding(final FindFriendsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onSkip'");
        target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
        skipView = view;
        skipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSkip();
            }
        });
    }

    @Override
    public void unbind() {
        FindFriendsActivity target = this.target;
        // A second call finds target already null and throws, so the bindings can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSkip = null;

        skipView.setOnClickListener(null);
        skipView = null;
    }
}
