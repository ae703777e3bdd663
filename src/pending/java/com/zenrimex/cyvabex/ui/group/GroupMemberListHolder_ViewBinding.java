/*
 * Binds one member row's views to its holder: the avatar, name, add-friend text and checkbox are
 * found by id and stored on the holder. Three of them also get debounced click listeners that call
 * clickAvatar, addFriend and toggle with the tapped view. The binding keeps its own references to
 * those three views so that unbind can remove every listener after clearing the holder's fields.
 */
package com.zenrimex.cyvabex.ui.group;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

public class GroupMemberListHolder_ViewBinding implements Unbinder {
    private GroupMemberListHolder target;

    /**
     * Copies of the three clickable views, kept only so that unbind can detach their listeners.
     */
    private View avatarView;
    private View addFriendView;
    private View checkBoxView;

    /**
     * Binds the avatar, name, add-friend and checkbox views. Each clickable view gets a debounced
     * listener that passes the clicked view on, so the holder can tell which control was tapped.
     */
    public GroupMemberListHolder_ViewBinding(final GroupMemberListHolder target, View source) {
        this.target = target;

        // One local variable is reused for each clickable view: it is looked up with
        // findRequiredView, cast to the field's type, saved, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.avatar, "field 'avatarView' and method 'clickAvatar'");
        target.avatarView = Utils.castView(view, R.id.avatar, "field 'avatarView'", AvatarView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAvatar(p0);
            }
        });
        // The name view has no click method, so it is bound directly by type and needs no saved
        // copy.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_friend, "field 'tvAddFriend' and method 'addFriend'");
        target.tvAddFriend = Utils.castView(view, R.id.tv_add_friend, "field 'tvAddFriend'", TextView.class);
        addFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addFriend(p0);
            }
        });
        // The checkbox is routed through toggle, so its click is reported to the listener along
        // with the view and the row position.
        view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkBox' and method 'toggle'");
        target.checkBox = Utils.castView(view, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        checkBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggle(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupMemberListHolder target = this.target;
        this.target = null;

        target.avatarView = null;
        target.tvName = null;
        target.tvAddFriend = null;
        target.checkBox = null;

        // Each listener holds the holder, so all three are removed to release it.
        avatarView.setOnClickListener(null);
        avatarView = null;
        addFriendView.setOnClickListener(null);
        addFriendView = null;
        checkBoxView.setOnClickListener(null);
        checkBoxView = null;
    }

}
