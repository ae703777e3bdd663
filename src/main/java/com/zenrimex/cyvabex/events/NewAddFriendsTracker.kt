/*
 * Records friend-related screens and actions as tracker events, each sent as an event name
 * followed by key/value pairs. For page and action events, the caller's raw fromPath is matched
 * against one of the three path tables through getTrackValue. The result passes through
 * checkNullToNone before it is sent as "from". The detail and request functions instead forward
 * the caller's from string as given, or a fixed "newFriends", so they do not use the tables.
 */
package com.zenrimex.cyvabex.events

import com.beust.jcommander.internal.Lists
import com.zenrimex.cyvabex.utils.PathNode
import com.zenrimex.cyvabex.utils.PathNodeInfo
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.getTrackValue

/**
 * Each entry pairs a "from" label with two nodes, and every entry's second node is PathNode(0,
 * "addFriends"), so entries differ only in their first node. The "newFriends", "newChats" and
 * "addMembers" labels do not match their first node's name.
 */
@JvmField
val pagePathListForAddFriends = Lists.newArrayList<PathNodeInfo<String>>(
    PathNodeInfo("chats", Lists.newArrayList(PathNode(1, "chats"), PathNode(0, "addFriends"))),
    PathNodeInfo("cute", Lists.newArrayList(PathNode(1, "cute"), PathNode(0, "addFriends"))),
    PathNodeInfo("calls", Lists.newArrayList(PathNode(1, "calls"), PathNode(0, "addFriends"))),
    PathNodeInfo("friends", Lists.newArrayList(PathNode(1, "friends"), PathNode(0, "addFriends"))),
    PathNodeInfo("newFriends", Lists.newArrayList(PathNode(1, "newFriendsListActivity"), PathNode(0, "addFriends"))),
    PathNodeInfo("newChats", Lists.newArrayList(PathNode(1, "chooseUserList"), PathNode(0, "addFriends"))),
    PathNodeInfo("addMembers", Lists.newArrayList(PathNode(1, "pickUser"), PathNode(0, "addFriends")))
)

/**
 * The second node here is always "contactList", and the "newFriends" label comes from the
 * "addFriends" node, not a "newFriends" one.
 */
@JvmField
val pagePathListForContacts = Lists.newArrayList<PathNodeInfo<String>>(
    PathNodeInfo("friends", Lists.newArrayList(PathNode(1, "friends"), PathNode(0, "contactList"))),
    PathNodeInfo("newFriends", Lists.newArrayList(PathNode(1, "addFriends"), PathNode(0, "contactList")))
)

@JvmField
val pagePathListForNewFriends = Lists.newArrayList<PathNodeInfo<String>>(
    PathNodeInfo("friends", Lists.newArrayList(PathNode(1, "friends"), PathNode(0, "newFriendsListActivity")))
)

fun newAddFriendsPage(fromPath: String) {
    Tracker.track("newAddFriends_page", "from", checkNullToNone(getTrackValue(fromPath, pagePathListForAddFriends)))
}

/**
 * This event lists "action" before "from", whereas newNewFriendsAction sends "from" first.
 */
fun newAddFriendsAction(fromPath: String, action: String) {
    Tracker.track(
        "newAddFriends_action",
        "action", action,
        "from", checkNullToNone(getTrackValue(fromPath, pagePathListForAddFriends))
    )
}

fun newContactsPage(fromPath: String) {
    Tracker.track("newContacts_page", "from", checkNullToNone(getTrackValue(fromPath, pagePathListForContacts)))
}

fun newGroupMembersPage() {
    Tracker.track("newGroupMembers_page")
}

fun newNewFriendsPage(fromPath: String) {
    Tracker.track("newNewFriends_page", "from", checkNullToNone(getTrackValue(fromPath, pagePathListForNewFriends)))
}

fun newNewFriendsAction(fromPath: String, action: String) {
    Tracker.track(
        "newNewFriends_action",
        "from", checkNullToNone(getTrackValue(fromPath, pagePathListForNewFriends)),
        "action", action
    )
}

/**
 * The from value is sent exactly as passed, with no table lookup.
 */
fun newAddFriendDetailPage(from: String) {
    Tracker.track("newAddFriendDetail_page", "from", from)
}

fun newAddFriendDetailAction(from: String, action: String) {
    Tracker.track("newAddFriendDetail_action", "from", from, "action", action)
}

fun newFriendRequestDetailPage() {
    // "from" is fixed to "newFriends" here instead of being resolved from a path.
    Tracker.track("newFriendRequestDetail_page", "from", "newFriends")
}

fun newFriendRequestDetailAction(action: String) {
    Tracker.track("newFriendRequestDetail_action", "from", "newFriends", "action", action)
}

fun newFriendRequest() {
    Tracker.track("newFriendRequest")
}

fun newFriendRequestAction(from: String, action: String) {
    Tracker.track("newFriendRequest_action", "from", from, "action", action)
}

fun newFriendRequestResult(from: String, action: String, result: String) {
    Tracker.track("newFriendRequest_result", "from", from, "action", action, "result", result)
}
