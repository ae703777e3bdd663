/*
 * Reports add-friend actions and results through Tracker, with the action, the caller's source and
 * two page labels. The action comes from actionPathNodeInfoList. The page labels come from
 * pagePathNodeInfoList unless the caller passes them explicitly; both tables are matched against
 * fromPath by getTrackValue. newAddFriendAction and newAddFriendResult resolve the labels the same
 * way, so any change to that rule must be made in both. getNewAddFriendFromPage holds the shared
 * fromPage step.
 */
package com.zenrimex.cyvabex.events

import com.beust.jcommander.internal.Lists
import com.zenrimex.cyvabex.utils.PathNode
import com.zenrimex.cyvabex.utils.PathNodeInfo
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.getTrackValue

/**
 * Only one entry exists, labelling PathNode(0, "personInfo") as "detail". When the lookup yields
 * null, the action falls back to "add".
 */
@JvmField
val actionPathNodeInfoList = Lists.newArrayList<PathNodeInfo<String>>(
        PathNodeInfo("detail", Lists.newArrayList(PathNode(0, "personInfo")))
)

@JvmField
internal val pagePathNodeInfoList = Lists.newArrayList<PathNodeInfo<TrackPageInfo>>(
        // ------------------------通讯录 friends  ------------------------------
        PathNodeInfo(TrackPageInfo("contacts", "friends"), Lists.newArrayList(PathNode(1, "friends"), PathNode(0, "contactList"))),
        PathNodeInfo(TrackPageInfo("contacts", "friends"), Lists.newArrayList(PathNode(2, "friends"), PathNode(1, "contactList"), PathNode(0, "personInfo"))),
        // -----------------------加好友 friends-------------------------------
        PathNodeInfo(TrackPageInfo("addFriends", "friends"), Lists.newArrayList(PathNode(2, "friends"), PathNode(1, "addFriends"))),
        PathNodeInfo(TrackPageInfo("addFriends", "friends"), Lists.newArrayList(PathNode(3, "friends"), PathNode(2, "addFriends"), PathNode(0, "personInfo"))),
        // -----------------------加好友 calls-------------------------------
        PathNodeInfo(TrackPageInfo("addFriends", "calls"), Lists.newArrayList(PathNode(2, "calls"), PathNode(1, "addFriends"))),
        PathNodeInfo(TrackPageInfo("addFriends", "calls"), Lists.newArrayList(PathNode(3, "calls"), PathNode(2, "addFriends"), PathNode(0, "personInfo"))),
        // -----------------------加好友 chats-------------------------------
        PathNodeInfo(TrackPageInfo("addFriends", "chats"), Lists.newArrayList(PathNode(2, "chats"), PathNode(1, "addFriends"))),
        PathNodeInfo(TrackPageInfo("addFriends", "chats"), Lists.newArrayList(PathNode(3, "chats"), PathNode(2, "addFriends"), PathNode(0, "personInfo"))),
        // -----------------------加好友 cute-------------------------------
        PathNodeInfo(TrackPageInfo("addFriends", "cute"), Lists.newArrayList(PathNode(2, "cute"), PathNode(1, "addFriends"))),
        PathNodeInfo(TrackPageInfo("addFriends", "cute"), Lists.newArrayList(PathNode(3, "cute"), PathNode(2, "addFriends"), PathNode(0, "personInfo"))),
        // ------------------------加好友 newFriend -----------------------
        PathNodeInfo(TrackPageInfo("addFriends", "friends.newFriends"), Lists.newArrayList(PathNode(3, "friends"), PathNode(2, "newFriendsListActivity"), PathNode(1, "addFriends"))),
        PathNodeInfo(TrackPageInfo("addFriends", "friends.newFriends"), Lists.newArrayList(PathNode(4, "friends"), PathNode(3, "newFriendsListActivity"), PathNode(2, "addFriends"), PathNode(0, "personInfo"))),
        // ------------------------聊天 ----------------------------------
        PathNodeInfo(TrackPageInfo("groupMembers", "chats"), Lists.newArrayList(PathNode(2, "im"), PathNode(1, "messageDetails"), PathNode(0, "personInfo"))),
        PathNodeInfo(TrackPageInfo("groupMembers", "chats"), Lists.newArrayList(PathNode(1, "im"), PathNode(0, "messageDetails"))),
        PathNodeInfo(TrackPageInfo("groupMembers", "chats"), Lists.newArrayList(PathNode(0, "groupMemberList"))),
        PathNodeInfo(TrackPageInfo("groupMembers", "chats"), Lists.newArrayList(PathNode(1, "groupMemberList"), PathNode(0, "personInfo"))),
        // ---------------------- 好友列表 -------------------------------
        PathNodeInfo(TrackPageInfo("friends", "friends"), Lists.newArrayList(PathNode(0, "friends"))),
        // ---------------------- 最近通话 -------------------------------
        PathNodeInfo(TrackPageInfo("calls", "calls"), Lists.newArrayList(PathNode(1, "calls"), PathNode(0, "personInfo"))),
        // ---------------------- 消息列表 -------------------------------
        PathNodeInfo(TrackPageInfo("chats", "chats"), Lists.newArrayList(PathNode(1, "chats"), PathNode(0, "personInfo"))),
        // ---------------------- 萌宠 -------------------------------
        PathNodeInfo(TrackPageInfo("cute", "cute"), Lists.newArrayList(PathNode(1, "cute"), PathNode(0, "personInfo"))),
        // ---------------------- 新朋友列表 ---------------------------
        PathNodeInfo(TrackPageInfo("friends.newFriends", "friends"), Lists.newArrayList(PathNode(1, "friends"), PathNode(0, "newFriendsListActivity")))
)

/**
 * fromPage and previousPage are only derived from fromPath when both are null or empty. Otherwise
 * non-null values are used exactly as passed and a null one is derived from fromPath.
 */
fun newAddFriendAction(from: String, fromPath: String, fromPage: String?, previousPage: String?) {
    val myFromPage: String
    val myPreviousPage: String
    // Both arguments count as absent when null or empty. For example, fromPage "" with
    // previousPage null takes this branch, and both labels are derived.
    if (fromPage.isNullOrEmpty() && previousPage.isNullOrEmpty()) {
        myFromPage = getNewAddFriendFromPage(fromPath, fromPage)
        // A null lookup result leaves previousPage null, which checkNullToNone turns into a
        // String.
        val trackPageInfo = fromPath.getTrackValue(pagePathNodeInfoList) as TrackPageInfo?
        myPreviousPage = trackPageInfo?.previousPage.checkNullToNone()
    } else {
        // Whenever either value is non-empty, a null one is derived from fromPath. An empty
        // string is sent unchanged.
        myFromPage = fromPage ?: getNewAddFriendFromPage(fromPath, fromPage)
        // Example: fromPage "home" and previousPage null send fromPage "home" and the previousPage
        // found for fromPath.
        myPreviousPage = previousPage ?: (fromPath.getTrackValue(pagePathNodeInfoList) as TrackPageInfo?)?.previousPage.checkNullToNone()
    }
    // The action label is looked up separately from the page labels and ignores fromPage and
    // previousPage. It defaults to "add" when the lookup yields null.
    val action = (fromPath.getTrackValue(actionPathNodeInfoList) as String?) ?: "add"
    Tracker.track("newAddFriend_action",
            "action", action,
            "from", from,
            "fromPage", myFromPage,
            "previousPage", myPreviousPage
    )
}

/**
 * Resolves action, fromPage and previousPage exactly as newAddFriendAction does. It adds result to
 * the same set of fields and sends them under a separate event name.
 */
fun newAddFriendResult(from: String, fromPath: String, result: String, fromPage: String?, previousPage: String?) {
    val myFromPage: String
    val myPreviousPage: String
    if (fromPage.isNullOrEmpty() && previousPage.isNullOrEmpty()) {
        myFromPage = getNewAddFriendFromPage(fromPath, fromPage)
        val trackPageInfo = fromPath.getTrackValue(pagePathNodeInfoList) as TrackPageInfo?
        myPreviousPage = trackPageInfo?.previousPage.checkNullToNone()
    } else {
        // When either value is supplied, a null one is derived from fromPath.
        myFromPage = fromPage ?: getNewAddFriendFromPage(fromPath, fromPage)
        myPreviousPage = previousPage ?: (fromPath.getTrackValue(pagePathNodeInfoList) as TrackPageInfo?)?.previousPage.checkNullToNone()
    }
    val action = (fromPath.getTrackValue(actionPathNodeInfoList) as String?) ?: "add"
    Tracker.track("newAddFriend_result",
            "action", action,
            "from", from,
            "fromPage", myFromPage,
            "previousPage", myPreviousPage,
            "result", result
    )
}

/**
 * Returns fromPage unchanged when it is non-empty. Otherwise it returns the fromPage of the
 * TrackPageInfo matched to fromPath, passed through checkNullToNone. Both callers above only reach
 * it with fromPage null or empty, so in those calls it always derives the label.
 */
fun getNewAddFriendFromPage(fromPath: String, fromPage: String?): String {
    return if (fromPage.isNullOrEmpty()) {
        val trackPageInfo = fromPath.getTrackValue(pagePathNodeInfoList) as TrackPageInfo?
        trackPageInfo?.fromPage.checkNullToNone()
    } else {
        // isNullOrEmpty's contract smart-casts fromPage to a non-null String here.
        fromPage
    }
}
