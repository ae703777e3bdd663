/*
 * Flattens one search result into a single ordered list of typed rows for display. Conversation
 * rows come first and have no header. Friend rows follow under a Friends header. Group and member
 * rows share one group header. Type 1 marks a header carrying a string resource id, and types 2 to
 * 5 carry conversations, friends, groups and members.
 */
package com.zenrimex.cyvabex.ui.tabsearch;

import androidx.annotation.NonNull;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.cyvabex.R;

import java.util.List;

public class TabSearchData {

    public String keyword;

    /**
     * Starts empty and is filled only by the constructor, so an empty result gives an empty list.
     */
    public List<TabSearchItem> data = Lists.newArrayList();

    public TabSearchData(@NonNull TabSearchRet tabSearchRet) {
        keyword = tabSearchRet.getKeyword();
        // 会话
        List<Conversation> conversations = tabSearchRet.getConversationList();
        // Each conversation becomes a type 2 row with no header above it.
        for (Conversation conversation : conversations) {
            data.add(new TabSearchItem(2, conversation));
        }
        // 朋友
        if (tabSearchRet.getServerFriendList().size() > 0) {
            // The header is added only when at least one friend exists, so an empty section shows
            // no title.
            data.add(new TabSearchItem(1, R.string.Friends));
            List<ServerFriend> friends = tabSearchRet.getServerFriendList();
            for (ServerFriend friend : friends) {
                data.add(new TabSearchItem(3, friend));
            }
        }
        // 聊天室
        if (tabSearchRet.getServerGroupList().size() > 0 || tabSearchRet.getServerMemberList().size() > 0) {
            data.add(new TabSearchItem(1, R.string.title_group));
            List<ServerGroup> groups = tabSearchRet.getServerGroupList();
            if (groups.size() > 0) {
                for (ServerGroup group : groups) {
                    data.add(new TabSearchItem(4, group));
                }
            }
            List<ServerMember> members = tabSearchRet.getServerMemberList();
            if (members.size() > 0) {
                for (ServerMember member : members) {
                    data.add(new TabSearchItem(5, member));
                }
            }
        }
    }

    @NonNull
    public String getKeyword() {
        return keyword;
    }

    @NonNull
    public List<TabSearchItem> getData() {
        return data;
    }
}
