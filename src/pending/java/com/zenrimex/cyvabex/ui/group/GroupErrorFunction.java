/*
 * Maps a failed add or invite into GroupMemberUtils.confirmMemberRemoval, passing the throwable's
 * message with the uids and groupId held by ErrorMapper. Type 0 expects function to be a
 * UiGroupHelper$GroupAddFunction; any other type expects a
 * UiGroupHelper$GroupInviteFunctionForPickUser. The activity comes from that function.
 */
package com.zenrimex.cyvabex.ui.group;

import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorMapper;
import unnamed.GroupMemberUtils;

public final class GroupErrorFunction extends ErrorMapper {

    public final int type;
    public final PickUserButtonClickFunction function;

    public GroupErrorFunction(final PickUserButtonClickFunction function, final ArrayList list, final String s, final int n) {
        super(list, s);
        this.type = n;
        this.function = function;
    }

    @Override
    public final Object apply(final Object o) {
        switch (this.type) {
            default:
                // A function of the other class fails here with ClassCastException.
                return GroupMemberUtils.confirmMemberRemoval(((UiGroupHelper$GroupInviteFunctionForPickUser)this.function).activity, ((Throwable)o).getMessage(), (List)this.uids, (String)this.groupId);
            case 0:
                return GroupMemberUtils.confirmMemberRemoval(((UiGroupHelper$GroupAddFunction)this.function).activity, ((Throwable)o).getMessage(), (List)this.uids, (String)this.groupId);
        }
    }
}
