/*
 * Binds BaseTabFragment's view fields from its inflated layout and routes avatar clicks to
 * showDrawerLayout through a debouncing listener. unbind clears the bound fields and removes that
 * listener.
 */
package com.zenrimex.cyvabex.base;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

public class BaseTabFragment_ViewBinding implements Unbinder {
    private BaseTabFragment target;

    /**
     * Kept so that unbind can detach the click listener from the avatar view.
     */
    private View userAvatarView;

    public BaseTabFragment_ViewBinding(final BaseTabFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        view = Utils.findRequiredView(source, R.id.iv_toolbar_avatar,
                "field 'userAvatar' and method 'showDrawerLayout'");
        target.userAvatar = Utils.c(view, R.id.iv_toolbar_avatar,
                "field 'userAvatar'", AvatarView.class);
        userAvatarView = view;
        // The debouncing listener fires showDrawerLayout for a click on the avatar view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void a(View view) {
                target.showDrawerLayout();
            }
        });
        target.avatarDot = Utils.b(source, R.id.iv_toolbar_avatar_dot, "field 'avatarDot'",
                ImageView.class);
        target.appBarLayout = Utils.b(source, R.id.appBarLayout, "field 'appBarLayout'",
                AppBarLayout.class);
        target.tvDisconnected = Utils.a(source, R.id.status_disconnected,
                "field 'tvDisconnected'", TextView.class);
        // A plain lookup may yield null when the layout has no such view; setConnectionState
        // checks for that.
        target.progressBarConnecting = source.findViewById(R.id.status_connecting);
    }

    @Override
    public void unbind() {
        target.toolbar = null;
        target.userAvatar = null;
        target.avatarDot = null;
        target.tvDisconnected = null;
        // After these fields are cleared, setConnectionState sees null views and returns without
        // doing anything.
        target.progressBarConnecting = null;

        userAvatarView.setOnClickListener(null);
        userAvatarView = null;
    }
}
