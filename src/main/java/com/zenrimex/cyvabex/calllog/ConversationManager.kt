package com.zenrimex.cyvabex.calllog

import com.zenrimex.cyvabex.model.Person
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import io.realm.kotlin.where
import unnamed.CallFriendSync
import unnamed.ServerTimeSync

/*
 * The chat list's conversations (Conversation, one per peer or group) kept in step with the call
 * logs. The work is done by CallFriendSync, which holds these functions' compiled bodies under
 * another name; here they have the names their callers use.
 */

/** The conversation of a peer, by its uid, else by its uri. */
fun Realm.getConversationByUidOrUri(uid: String?, uri: String? = null): Conversation? =
    CallFriendSync.findEntry(this, uid, uri)

/**
 * Unlike the Java CallConversationManager lookup, this one passes the log's uri as well as its
 * uid.
 */
fun getConversationByLog(realm: Realm, log: CallLog): Conversation? =
    CallFriendSync.findEntry(realm, log.uid, log.uri)

fun getDisplayNameByLog(realm: Realm, log: CallLog): String = CallFriendSync.getEntryName(realm, log)

/** The name stored on the conversation's own row. */
fun getDisplayName(conversation: Conversation): String? = conversation.name

/** The logs of the chat with a person, newest first. */
@Suppress("UNCHECKED_CAST")
fun getCallLogs(realm: Realm, person: Person): RealmResults<CallLog> =
    CallFriendSync.queryCallLogs(realm, person, false) as RealmResults<CallLog>

/**
 * The conversations a user is chosen from, newest first: friends and groups when sharing, else
 * friends only.
 */
fun getChooseUserConversations(realm: Realm, share: Boolean): RealmResults<Conversation> {
    val query = realm.where<Conversation>()
    // Without sharing, only conversations linked to a server friend are offered.
    if (!share) {
        query.isNotNull("serverFriend")
    }
    return query.sort("timestamp", Sort.DESCENDING).findAll()
}

fun createOrUpdateConversationInTransaction(realm: Realm, uid: String, name: String, sticky: Int) =
    CallFriendSync.updateEntry(realm, uid, name, sticky)

/** In the caller's transaction, or in one of its own. */
fun updateToConversation(realm: Realm, log: CallLog) = CallFriendSync.saveLogEntry(realm, log)

fun updateToConversationInTransaction(realm: Realm, log: CallLog) = CallFriendSync.applyLogToEntry(realm, log)

/** Empties the conversation's latest log; renewTime moves it to now, as a fresh chat. */
fun Conversation.setNullCallLog(renewTime: Boolean) {
    callLog = null
    type = ""
    content = ""
    unreadCount = 0
    if (renewTime) {
        timestamp = ServerTimeSync.getServerTimeMillis()
    }
}

/** The conversation's latest log becomes its newest shown one, or none. */
fun Realm.recomputeConversationCallLogInTransaction(conversation: Conversation?) {
    // A null conversation does nothing.
    CallFriendSync.refreshEntryLog(this, conversation ?: return)
}
