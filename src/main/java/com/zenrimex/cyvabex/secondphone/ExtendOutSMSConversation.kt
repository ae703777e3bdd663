/*
 * Derives an SMS conversation's display name and avatar URLs from its serverFriend, which is used
 * without a null check.
 */
package com.zenrimex.cyvabex.secondphone

import com.zenrimex.cyvabex.calllog.OutSMSConversation
import unnamed.getDisplayName

inline val OutSMSConversation.displayName: String
    get() {
        // A null or blank name is skipped in favour of the phone, and a null result from
        // getDisplayName becomes an empty string.
        val nameOrPhone = if (!serverFriend.name.isNullOrBlank()) serverFriend.name else serverFriend.phone
        return getDisplayName(serverFriend, nameOrPhone) ?: ""
    }

inline val OutSMSConversation.avatarSmall: String?
    get() = serverFriend.thumbnailUrl

inline val OutSMSConversation.avatarLarge: String?
    get() = serverFriend.avatarUrl
