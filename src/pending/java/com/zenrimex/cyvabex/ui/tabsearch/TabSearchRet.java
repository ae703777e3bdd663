/*
 * Collects the results of one search as detached copies taken out of Realm. Each entity appears at
 * most once across the sections. Conversations are copied first, and their uids are recorded.
 * Friends are then copied, skipping those uids. Members are copied next, keeping one per group and
 * skipping groups already covered. Groups come last, skipping any group that already appears as a
 * conversation or through a member. This order lets each later section use the id lists built by
 * the earlier ones.
 */
package com.zenrimex.cyvabex.ui.tabsearch;

import androidx.annotation.NonNull;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class TabSearchRet {

    public String keyword = "";
    public final List<Conversation> conversationList = Lists.newArrayList();
    public final List<ServerFriend> serverFriendList = Lists.newArrayList();
    public final List<ServerGroup> serverGroupList = Lists.newArrayList();
    public final List<ServerMember> serverMemberList = Lists.newArrayList();

    public static TabSearchRet newEmptyInstance() {
        final TabSearchRet tabSearchRet = new TabSearchRet();
        return tabSearchRet;
    }

    public static TabSearchRet newFilterInstance(
            @NonNull Realm realm,
            @NonNull String keyword,
            @NonNull RealmResults<Conversation> conversationList,
            @NonNull RealmResults<ServerFriend> serverFriendList,
            @NonNull RealmResults<ServerGroup> serverGroupList,
            @NonNull RealmResults<ServerMember> serverMemberList) throws MtcException {
        TabSearchRet tabSearchRet = newEmptyInstance();
        // Holds conversation uids. These are matched against friend uid and group id to drop
        // entries already shown as a conversation.
        List<String> idsKeep = Lists.newArrayList();
        List<String> idsFriends = Lists.newArrayList();
        // Holds group ids already represented by a member row, so later members of the same group
        // and the group itself are skipped.
        List<String> idsNotGroupId = Lists.newArrayList();
        tabSearchRet.keyword = keyword;

        // 会话
        for (Conversation conversation : conversationList) {
            final ServerGroup serverGroup = conversation.getServerGroup();
            // The copy is detached from Realm, so the setters below change only the copy and not
            // the stored object.
            Conversation unManaged = realm.copyFromRealm(conversation);
            if (serverGroup != null && serverGroup.getServerMembers() != null) {
                // Picks the first group member whose name contains the keyword, ignoring case,
                // whatever case the caller searched with.
                final ServerMember member = serverGroup.getServerMembers().where().contains("name", keyword, Case.INSENSITIVE).findFirst();
                if (member != null) {
                    unManaged.setDisplayMemberName(member.getName());
                }
                // Attaches a sorted copy of the members to the detached group, because the copy
                // does not carry live relations.
                unManaged.getServerGroup().setUnManagedServerMembers(serverGroup.copySortedServerMemberList());
            }
            tabSearchRet.conversationList.add(unManaged);
            idsKeep.add(conversation.getUid());
        }

        // 朋友
        RealmResults<ServerFriend> friends = serverFriendList.where().not().in("uid", idsKeep.toArray(new String[0])).findAll();
        for (ServerFriend friend : friends) {
            ServerFriend unManaged = realm.copyFromRealm(friend);
            idsFriends.add(unManaged.getUid());
            tabSearchRet.serverFriendList.add(unManaged);
        }

        // 聊天室
        for (ServerMember member : serverMemberList) {
            // Skips a member whose group is a conversation or already has a member kept. For
            // example, members A and B of group g1 plus C of a g2 conversation leave only A.
            if (idsKeep.contains(member.getGroupId()) || idsNotGroupId.contains(member.getGroupId()))
                continue;
            final ServerGroup realmGroup = member.getRealmServerGroup();
            ServerMember unManaged = realm.copyFromRealm(member);
            // Attaches a detached copy of the group so TabSearchItem type 5 can read its id and
            // name.
            unManaged.setUnManagedServerGroup(realm.copyFromRealm(realmGroup));
            unManaged.getUnManagedServerGroup().setUnManagedServerMembers(realmGroup.copySortedServerMemberList());
            idsNotGroupId.add(unManaged.getGroupId());
            tabSearchRet.serverMemberList.add(unManaged);
        }

        // Drops groups already covered by a conversation or by a member row. This needs the member
        // loop above to have run first.
        RealmResults<ServerGroup> groups = serverGroupList.where().not().in("id", idsKeep.toArray(new String[0])).and().not().in("id", idsNotGroupId.toArray(new String[0])).findAll();
        for (ServerGroup group : groups) {
            ServerGroup unManaged = realm.copyFromRealm(group);
            unManaged.setUnManagedServerMembers(group.copySortedServerMemberList());
            tabSearchRet.serverGroupList.add(unManaged);
        }

        return tabSearchRet;
    }

    @NonNull
    public String getKeyword() {
        return keyword;
    }

    @NonNull
    public List<Conversation> getConversationList() {
        return conversationList;
    }

    @NonNull
    public List<ServerFriend> getServerFriendList() {
        return serverFriendList;
    }

    @NonNull
    public List<ServerGroup> getServerGroupList() {
        return serverGroupList;
    }

    @NonNull
    public List<ServerMember> getServerMemberList() {
        return serverMemberList;
    }
}
