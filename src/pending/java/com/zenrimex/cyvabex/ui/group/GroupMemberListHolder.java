/*
 * Holds one row of the group member list: an avatar, a name, an add-friend label and a checkbox.
 * Each of its three click handlers looks up the row's adapter position and forwards it, with the
 * clicked view, to the listener's onItemLongClick. The view passed is therefore the only thing
 * that tells the three actions apart.
 */
package com.zenrimex.cyvabex.ui.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.base.BaseViewHolder;
import com.zenrimex.cyvabex.view.AvatarView;

class GroupMemberListHolder extends BaseViewHolder {

    @BindView
    AvatarView avatarView;
    @BindView
    TextView tvName;
    @BindView
    TextView tvAddFriend;
    @BindView
    CheckBox checkBox;

    GroupMemberListHolder(View itemView, ItemListener listener) {
        super(itemView, listener);
    }

    @OnClick
    void addFriend(View v) {
        // NO_POSITION means the row is being removed or is not yet laid out. Returning here keeps
        // a -1 index from reaching the listener.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The listener may be null, in which case the click is ignored.
        if (listener != null) {
            listener.onItemLongClick(v, position);
        }
    }

    @OnClick
    void toggle(View v) {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (listener != null) {
            listener.onItemLongClick(v, position);
        }
    }

    @OnClick
    void clickAvatar(View v) {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (listener != null) {
            listener.onItemLongClick(v, position);
        }
    }

}
