/*
 * Reads an outgoing-call conversation's display fields from its optional serverFriend; without
 * one, the display name falls back to the conversation's own name and the other fields are null.
 */
package com.zenrimex.cyvabex.secondphone

import com.zenrimex.cyvabex.calllog.OutCallConversation

inline val OutCallConversation.displayName: String
    get() = serverFriend?.displayName ?: name

inline val OutCallConversation.avatarSmall: String?
    get() = serverFriend?.thumbnailUrl

inline val OutCallConversation.avatarLarge: String?
    get() = serverFriend?.avatarUrl

inline val OutCallConversation.phone: String?
    get() = serverFriend?.phone
