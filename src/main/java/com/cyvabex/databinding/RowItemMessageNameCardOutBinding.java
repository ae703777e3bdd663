/*
 * Holds final references to the avatar, content, nickname and root layout of an outgoing name card
 * row.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.AvatarView;

public abstract class RowItemMessageNameCardOutBinding extends ViewDataBinding {

    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final ConstraintLayout viewItem;

    /**
     * Stores each view after passing the component, root and local field count to ViewDataBinding.
     * A subclass must supply the views in the order avatar, content, nickname, root.
     */
    public RowItemMessageNameCardOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AvatarView avatar, LinearLayout content, TextView tvNickname, ConstraintLayout viewItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.content = content;
        this.tvNickname = tvNickname;
        this.viewItem = viewItem;
    }
}
