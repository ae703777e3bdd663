/*
 * Fills the invite screen's two button fields from the inflated layout when constructed, and nulls
 * them again on unbind.
 */
package com.zenrimex.cyvabex.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

/**
 * Binds both buttons by id; each is required and must be a TextView, or binding fails at once.
 */
public class FindFriendsInviteActivity_ViewBinding implements Unbinder {
    private FindFriendsInviteActivity target;

    public FindFriendsInviteActivity_ViewBinding(FindFriendsInviteActivity target, View source) {
        this.target = target;

        // No click listeners are attached here; the activity subscribes to invite clicks itself in
        // initViews.
        target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", TextView.class);
        target.mBtnInvite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'mBtnInvite'", TextView.class);
    }

    @Override
    public void unbind() {
        FindFriendsInviteActivity target = this.target;
        // Clearing target before the null check makes a second unbind call do nothing instead of
        // failing.
        this.target = null;
        if (target != null) {
            target.mBtnNext = null;
            target.mBtnInvite = null;
        }
    }
}
