/*
 * Turns Realm query results into the flat row list that the pick adapter shows. Each row is tagged
 * with a type code: 1 is a section header holding a string resource id, 2 a conversation, 3 a
 * friend, 4 a group member and 5 a group shown as "All". Data rows hold unmanaged copies made by
 * copyFromRealm, so the adapter reads them without touching live Realm objects, and each change to
 * a result set calls for a new PickUserAdapterData.
 */
package com.zenrimex.cyvabex.ui.pick;

import android.content.Context;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.cyvabex.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class PickUserAdapterData {
    public final List<PickUserAdapterItem> data;

    public PickUserAdapterData(Context context, ServerGroup serverGroup, RealmResults<ServerMember> serverMemberResults) {
        data = Lists.newArrayList();
        if (serverGroup != null) {
            // The rename to "All" is applied to the copy only, so the stored group keeps its name;
            // the copy carries the sorted member list instead of the managed one.
            ServerGroup g = serverGroup.getRealm().copyFromRealm(serverGroup).setUnManagedServerMembers(serverGroup.copySortedServerMemberList());
            g.setName(context.getString(R.string.All));
            data.add(new PickUserAdapterItem<>(5, g));
        }
        // For example, an owner's "@" pick over 3 members gives [All, m1, m2, m3], and without a
        // group it gives [Members header, m1, m2, m3]. With no members, only the All row remains,
        // or nothing at all.
        if (!serverMemberResults.isEmpty()) {
            if (serverGroup == null) {
                data.add(new PickUserAdapterItem<>(1, R.string.Members));
            }
            Realm realm = serverMemberResults.getRealm();
            for (ServerMember member : serverMemberResults) {
                data.add(new PickUserAdapterItem<>(4, realm.copyFromRealm(member)));
            }
        }
    }

    public PickUserAdapterData(RealmResults<Conversation> conversations, RealmResults<ServerFriend> serverFriends) {
        data = Lists.newArrayList();
        if (!conversations.isEmpty()) {
            data.add(new PickUserAdapterItem<>(1, R.string.Recents_contact));
            Realm realm = conversations.getRealm();
            for (Conversation conversation : conversations) {
                Conversation c = realm.copyFromRealm(conversation);
                // For a group conversation, the copied group gets the sorted, unmanaged member
                // list.
                if (conversation.getServerGroup() != null && conversation.getServerGroup().getServerMembers() != null) {
                    c.getServerGroup().setUnManagedServerMembers(conversation.getServerGroup().copySortedServerMemberList());
                }
                data.add(new PickUserAdapterItem<>(2, c));
            }
        }
        // For example, 0 conversations and 2 friends give [Friends header, f1, f2]. When both sets
        // are empty, the list is empty and the adapter shows its empty view.
        if (!serverFriends.isEmpty()) {
            data.add(new PickUserAdapterItem<>(1, R.string.Friends));
            Realm realm = serverFriends.getRealm();
            for (ServerFriend serverFriend : serverFriends) {
                data.add(new PickUserAdapterItem<>(3, realm.copyFromRealm(serverFriend)));
            }
        }
    }

    public List<PickUserAdapterItem> getData() {
        return data;
    }
}
