/*
 * ButterKnife-style binding that looks up toolbar-area views in the source view on construction
 * and stores them in the TabSupportFragment's fields. The avatar and its dot are required lookups.
 * The toolbar, app bar and collapsing toolbar are optional and may stay null in layouts that lack
 * them. unbind nulls every field and may run only once.
 */
package com.zenrimex.cyvabex.base;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

public class TabSupportFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public TabSupportFragment target;

    @UiThread
    public TabSupportFragment_ViewBinding(TabSupportFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_avatar, "field 'userAvatar'", AvatarView.class);
        target.avatarDot = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_avatar_dot, "field 'avatarDot'", ImageView.class);
        target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.collToolbarLayout = Utils.findOptionalViewAsType(source, R.id.collToolbarLayout, "field 'collToolbarLayout'", CollapsingToolbarLayout.class);
    }

    @Override
    public void unbind() {
        TabSupportFragment target = this.target;
        // A second unbind call fails here, before any field is touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.userAvatar = null;
        target.avatarDot = null;
        target.appBarLayout = null;
        target.collToolbarLayout = null;
    }
}
