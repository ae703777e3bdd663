/*
 * Same two steps as GroupInviteListFunction, but type 0 takes uids stored on the
 * UiGroupHelper$GroupInviteFunction instead of the emitted value. As a result, neither branch
 * reads its input.
 */
package com.zenrimex.cyvabex.ui.group;

import unnamed.Function2;
import unnamed.GroupMemberUtils;
import unnamed.GroupUtils;

public final class GroupInviteResultFunction implements Function2 {

    public final int type;
    public final UiGroupHelper$GroupInviteFunction function;

    public GroupInviteResultFunction(final UiGroupHelper$GroupInviteFunction function, final int n) {
        this.type = n;
        this.function = function;
    }

    @Override
    public final Object apply(final Object o) {
        // Both branches read only the captured function, never o.
        final int type = this.type;
        final UiGroupHelper$GroupInviteFunction function = this.function;
        switch (type) {
            default:
                return GroupMemberUtils.buildConfirmDialog(function.activity, GroupUtils.requiresInvite(function.group));
            case 0:
                return GroupMemberUtils.loadGroupMembers(function.group.getId(), function.uids);
        }
    }
}
