/*
 * Type 0 invites the emitted list through GroupMemberUtils.inviteMembers, using the group's id and
 * category from a UiGroupHelper$GroupAddFunction. Any other type turns an IndexedItems from the
 * call picker into the Triple that GroupInviteConsumer's default branch reads: a flag and a list
 * of call ids. The function's concrete class must match the type, or the cast fails.
 */
package com.zenrimex.cyvabex.ui.group;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;

import java.util.ArrayList;
import java.util.List;

import unnamed.Function2;
import unnamed.GroupMemberUtils;
import unnamed.GroupUtils;
import unnamed.IndexedItems;
import unnamed.Triple;

public final class GroupMemberListFunction implements Function2 {

    public final int type;
    public final PickUserButtonClickFunction function;

    public GroupMemberListFunction(final PickUserButtonClickFunction function, final int n) {
        this.type = n;
        this.function = function;
    }

    @Override
    public final Object apply(final Object o) {
        switch (this.type) {
            default:
                final IndexedItems indexedItems = (IndexedItems)o;
                final PickUserForGroupCallFunction pickUserForGroupCallFunction = (PickUserForGroupCallFunction)this.function;
                final ServerGroup group = pickUserForGroupCallFunction.group;
                final int index = indexedItems.index;
                final ArrayList items = indexedItems.items;
                // Only bit 0x4 of index is tested. For example, index 6 (binary 110) gives true,
                // and index 3 (binary 011) gives false.
                final boolean b = (index & 0x4) == 0x4;
                final ArrayList list = new ArrayList<>();
                // The current user's id goes first, so the list is one longer than the picks; two
                // picked people give three ids.
                list.add(GroupUtils.getMemberCallId(group, ProfileManager.getInstance().uid));
                for (int i = 0; i < items.size(); ++i) {
                    list.add(GroupUtils.getMemberCallId(group, ((Person)items.get(i)).uid));
                }
                // Third item is null and not read by the consumer.
                return new Triple(b, list, null);
            case 0:
                final UiGroupHelper$GroupAddFunction addFunction = (UiGroupHelper$GroupAddFunction)this.function;
                return GroupMemberUtils.inviteMembers(addFunction.activity, addFunction.group.getId(), addFunction.group.getCategory(), (List)o);
        }
    }
}
