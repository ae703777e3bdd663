/*
 * Holds final references to the avatar, content container, nickname text and root layout of an
 * incoming name card row, set once by the constructor.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.AvatarView;

public abstract class RowItemMessageNameCardInBinding extends ViewDataBinding {

    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final ConstraintLayout viewItem;

    /**
     * A subclass passes these views in the order avatar, content, nickname, root, after the local
     * field count that ViewDataBinding requires.
     */
    public RowItemMessageNameCardInBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AvatarView avatar, LinearLayout content, TextView tvNickname, ConstraintLayout viewItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.content = content;
        this.tvNickname = tvNickname;
        this.viewItem = viewItem;
    }
}
