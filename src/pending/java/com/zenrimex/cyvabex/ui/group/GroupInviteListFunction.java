/*
 * Maps values in the UiGroupHelper$GroupInviteFunctionForPickUser flow. Type 0 passes the emitted
 * list, with the group's id, to GroupMemberUtils.loadGroupMembers.
 */
package com.zenrimex.cyvabex.ui.group;

import java.util.List;

import unnamed.Function2;
import unnamed.GroupMemberUtils;
import unnamed.GroupUtils;

public final class GroupInviteListFunction implements Function2 {

    public final int type;
    public final UiGroupHelper$GroupInviteFunctionForPickUser function;

    public GroupInviteListFunction(final UiGroupHelper$GroupInviteFunctionForPickUser function, final int n) {
        this.type = n;
        this.function = function;
    }

    @Override
    public final Object apply(final Object o) {
        switch (this.type) {
            default:
                // The input is ignored; whether the group requires an invite sets the dialog's
                // flag.
                return GroupMemberUtils.buildConfirmDialog(this.function.activity, GroupUtils.requiresInvite(this.function.group));
            case 0:
                return GroupMemberUtils.loadGroupMembers(this.function.group.getId(), (List)o);
        }
    }
}
