package com.zenrimex.cyvabex.calllog

import unnamed.MtcExtUtils
import unnamed.getDisplayName

/**
 * The name a conversation shows: its group's name for a group, its friend's name for a friend,
 * else the name stored with it.
 */
fun Conversation.displayName(): String {
    if (MtcExtUtils.isNineNineDashId(uid)) {
        // If there is no linked group or the group has no name, the stored name is used.
        serverGroup?.name?.let { return it }
    } else {
        getDisplayName(serverFriend, null)?.let { return it }
    }
    // Never returns null: a missing name becomes "".
    return name ?: ""
}

/** The small avatar of the conversation's friend, if it has one. */
fun Conversation.serverFriendAvatarSmall(): String? = serverFriend?.thumbnailUrl

/** Makes the log the conversation's latest: its time, type and content show in the chat list. */
fun Conversation.applyLog(log: CallLog) {
    // unreadCount is left as it is. Counting unread calls is separate.
    callLog = log
    timestamp = log.timestamp
    type = log.type
    content = log.content
}
