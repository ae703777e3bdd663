/*
 * Runs the Realm queries that produce one search's raw matches for conversations, friends, visible
 * groups and group members. Each method takes the keyword and a case mode and returns live
 * results. TabSearchRet then copies and deduplicates them.
 */
package com.zenrimex.cyvabex.ui.tabsearch;

import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class TabSearchUtils {

    /**
     * Only conversations whose type is not "None" or that are sticky qualify. A group conversation
     * is recognised by a uid starting with "9999-". A friend conversation also needs
     * serverFriend.relationType to equal 13. Results are ordered sticky first, then newest
     * timestamp first.
     */
    public static RealmResults<Conversation> getConversationList(Realm realm, String keyword, Case sensitive) {
        // 查找类型不为 None 或者置顶的会话中，与 keyword 相关的会话
        // 1. 群聊会话的名称或者 ServerGroup.sortKey 与 keyword 匹配
        // 2. 好友会话的名称或者 ServerFriend.nickName, ServerFriend.sortKey 与 keyword 匹配
        return realm.where(Conversation.class)
                .beginGroup()
                .notEqualTo("type", "None")
                .or()
                .equalTo("sticky", 1)
                .endGroup()
                .beginGroup()
                .beginGroup()
                .like("uid", "9999-*")
                .contains("name", keyword, sensitive)
                .or()
                .contains("serverGroup.sortKey", keyword, sensitive)
                .endGroup()
                .or()
                .beginGroup()
                .equalTo("serverFriend.relationType", 13)
                .beginGroup()
                .contains("name", keyword, sensitive)
                .or()
                .contains("serverFriend.nickName", keyword, sensitive)
                .or()
                .contains("serverFriend.sortKey", keyword, sensitive)
                .endGroup()
                .endGroup()
                .endGroup()
                .sort(new String[]{"sticky", "timestamp"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING})
                .findAll();
    }

    /**
     * Narrows the friend list from ServerFriendManager. A friend matches if any one of name,
     * nickName, cyvabexId or sortKey contains the keyword.
     */
    public static RealmResults<ServerFriend> getServerFriendList(Realm realm, String keyword, Case sensitive) {
        // 好友过滤
        // 1. 好友的名称或则 sortKey 与 keyword 相匹配-对应 ServerFriend.name. ServerFriend.nickName, 匹配justalkId, ServerFriend.sortKey
        return ServerFriendManager.getFriendList(realm).where()
                .contains("name", keyword, sensitive)
                .or()
                .contains("nickName", keyword, sensitive)
                .or()
                .contains("cyvabexId", keyword, sensitive)
                .or()
                .contains("sortKey", keyword, sensitive)
                .findAll();
    }

    /**
     * Searches only the groups returned as visible, matching on name or sortKey.
     */
    public static RealmResults<ServerGroup> getServerGroupList(Realm realm, String keyword, Case sensitive) {
        // 群组过滤
        // 1. 群组的名称或则 sortKey 与 keyword 相匹配-对应 ServerGroup.name. ServerGroup.sortKey
        return ServerGroupHelpers.getAllVisibleGroups(realm).where()
                .contains("name", keyword, sensitive)
                .or()
                .contains("sortKey", keyword, sensitive)
                .findAll();
    }

    /**
     * May return several members of one group. TabSearchRet later keeps only the first member per
     * group.
     */
    public static RealmResults<ServerMember> getServerMemberList(Realm realm, String keyword, Case sensitive) {
        // 群组成员过滤
        // 1. 群成员的名称或者 sortKey 与 keyword 匹配，对应  ServerMember.name, ServerMember.sortKey
        return ServerGroupHelpers.getAllServerMembers(realm).where()
                .contains("name", keyword, sensitive)
                .or()
                .contains("sortKey", keyword, sensitive)
                .findAll();
    }
}
