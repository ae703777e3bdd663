/*
 * Side-effect consumer for the group picker flows; the concrete class of arg must match type. Type
 * 0 logs an invitation for the uids stored on a UiGroupHelper$GroupInviteFunction. Type 1 logs one
 * for the emitted list. Any other type starts a conference from a Triple of a flag and call ids,
 * using a Person built from the group's id and name.
 */
package com.zenrimex.cyvabex.ui.group;

import android.content.Context;
import android.os.Parcelable;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.model.Person;

import java.util.List;

import unnamed.CallUtils;
import io.reactivex.functions.Consumer;
import unnamed.GroupMemberUtils;
import unnamed.Triple;

public final class GroupInviteConsumer implements Consumer {

    public final int type;
    public final Parcelable arg;

    public GroupInviteConsumer(final Parcelable arg, final int n) {
        this.type = n;
        this.arg = arg;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.type) {
            default:
                final PickUserForGroupCallFunction pickUserForGroupCallFunction = (PickUserForGroupCallFunction)this.arg;
                final Triple triple = (Triple)o;
                final Context context = pickUserForGroupCallFunction.context;
                final ServerGroup group = pickUserForGroupCallFunction.group;
                // Expects the Triple built by GroupMemberListFunction's default branch. A null
                // first item fails on unboxing.
                CallUtils.createConferenceWithParticipants(context, Person.create("", group.getId(), group.getName()), (boolean)triple.first, (List)triple.second);
                break;
            case 1:
                final GroupInviteFunctionForPickUser inviteFunctionForPickUser = (GroupInviteFunctionForPickUser)this.arg;
                GroupMemberUtils.sendGroupInvitationLog(inviteFunctionForPickUser.activity, inviteFunctionForPickUser.group, (List)o);
                break;
            case 0:
                final UiGroupHelper$GroupInviteFunction inviteFunction = (UiGroupHelper$GroupInviteFunction)this.arg;
                // The emitted value is ignored here; the uids come from the function captured at
                // construction.
                GroupMemberUtils.sendGroupInvitationLog(inviteFunction.activity, inviteFunction.group, inviteFunction.uids);
                break;
        }
    }
}
