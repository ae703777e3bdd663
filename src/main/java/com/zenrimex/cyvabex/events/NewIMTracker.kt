/*
 * Reports analytics events for the new chats, friends, calls, discover, main menu, IM, group
 * detail, detail and chat background screens through Tracker.track. Each call passes an event name
 * followed by alternating key and value strings. Many events take "from" straight from the caller.
 * Others derive it by matching the current page path against one of four top-level path tables
 * through getTrackValue and pass the result through checkNullToNone. The IM events prefer a
 * previous-page entry in the person's extras over path matching, and the functions only read the
 * shared tables.
 */
package com.zenrimex.cyvabex.events

import android.os.Bundle
import androidx.core.os.bundleOf
import com.beust.jcommander.internal.Lists
import com.zenrimex.cyvabex.calllog.CallConversation
import com.zenrimex.cyvabex.calllog.Conversation
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.utils.PathNode
import com.zenrimex.cyvabex.utils.PathNodeInfo
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.getTrackValue
import io.realm.RealmResults

// Each entry maps a page path (higher index = earlier page) to the value reported for it.
val pagePathListForMainFrom = Lists.newArrayList<PathNodeInfo<String>>(
    PathNodeInfo("signup", Lists.newArrayList(PathNode(1, "signUpInviteContacts"), PathNode(0, "main"))),
    PathNodeInfo("signup", Lists.newArrayList(PathNode(1, "signUpAddContacts"), PathNode(0, "main"))),
    PathNodeInfo("signup", Lists.newArrayList(PathNode(1, "signUpConnectContacts"), PathNode(0, "main"))),
    PathNodeInfo("signup", Lists.newArrayList(PathNode(1, "signUpAddPeopleMayKnow"), PathNode(0, "main"))),
    PathNodeInfo("signup", Lists.newArrayList(PathNode(1, "signUpAddFacebook"), PathNode(0, "main"))),
    PathNodeInfo("signup", Lists.newArrayList(PathNode(1, "bindPhone"), PathNode(0, "main"))),
    PathNodeInfo("signup", Lists.newArrayList(PathNode(1, "socialAccounts"), PathNode(0, "main"))),
    PathNodeInfo("signup", Lists.newArrayList(PathNode(1, "socialAccounts"), PathNode(0, "main"))),
    PathNodeInfo("signup", Lists.newArrayList(PathNode(2, "signUpSetId"), PathNode(1, "setPassword"), PathNode(0, "main"))),
    PathNodeInfo("signup", Lists.newArrayList(PathNode(2, "signUpPickId"), PathNode(1, "setPassword"), PathNode(0, "main"))),
    PathNodeInfo("signup", Lists.newArrayList(PathNode(2, "signUpSetPhone"), PathNode(1, "setPassword"), PathNode(0, "main"))),
    PathNodeInfo("signup", Lists.newArrayList(PathNode(2, "verifyParentPhoneLogin"), PathNode(1, "setPassword"), PathNode(0, "main"))),
    PathNodeInfo("signup", Lists.newArrayList(PathNode(2, "bindParentPhone"), PathNode(1, "chooseStyle"), PathNode(0, "main"))),
    PathNodeInfo("login", Lists.newArrayList(PathNode(1, "cyvaBexIdLogin"), PathNode(0, "main"))),
    PathNodeInfo("login", Lists.newArrayList(PathNode(1, "phoneLogin"), PathNode(0, "main"))),
    PathNodeInfo("login", Lists.newArrayList(PathNode(2, "cyvaBexIdLogin"), PathNode(1, "setPassword"), PathNode(0, "main"))),
    PathNodeInfo("login", Lists.newArrayList(PathNode(2, "phoneLogin"), PathNode(1, "setPassword"), PathNode(0, "main"))),
    PathNodeInfo("login", Lists.newArrayList(PathNode(2, "cyvaBexIdLogin"), PathNode(1, "chooseStyle"), PathNode(0, "main"))),
    PathNodeInfo("login", Lists.newArrayList(PathNode(2, "phoneLogin"), PathNode(1, "chooseStyle"), PathNode(0, "main"))),
    PathNodeInfo("login", Lists.newArrayList(PathNode(2, "setPassword"), PathNode(1, "chooseStyle"), PathNode(0, "main")))
)

/**
 * Friends-screen table, read only by getFromPageForFriends and only when from is "signup". Each
 * path runs from a signup step at index 1 to "main" at index 0, and the matched entry's label
 * becomes fromPage.
 */
val pagePathListForFriendsFromPage = Lists.newArrayList<PathNodeInfo<String>>(
    PathNodeInfo("inviteFriends", Lists.newArrayList(PathNode(1, "signUpInviteContacts"), PathNode(0, "main"))),
    PathNodeInfo("addYourFriends", Lists.newArrayList(PathNode(1, "signUpAddContacts"), PathNode(0, "main"))),
    PathNodeInfo("accessContacts", Lists.newArrayList(PathNode(1, "signUpConnectContacts"), PathNode(0, "main"))),
    PathNodeInfo("noContacts", Lists.newArrayList(PathNode(1, "signUpAddContacts"), PathNode(0, "main"))),
    PathNodeInfo("peopleKnow", Lists.newArrayList(PathNode(1, "signUpAddPeopleMayKnow"), PathNode(0, "main"))),
    PathNodeInfo("facebookFriends", Lists.newArrayList(PathNode(1, "signUpAddFacebook"), PathNode(0, "main")))
)

/**
 * IM-screen table whose paths all end at "im" as index 0, with the page just before it at index 1.
 * The five newIM* functions fall back to it when the person's extras hold no previous page.
 */
val pagePathListForImPage = Lists.newArrayList<PathNodeInfo<String>>(
    PathNodeInfo("chats", Lists.newArrayList(PathNode(1, "main"), PathNode(0, "im"))),
    PathNodeInfo("detail", Lists.newArrayList(PathNode(1, "personInfo"), PathNode(0, "im"))),
    PathNodeInfo("groupDetail", Lists.newArrayList(PathNode(1, "groupInfo"), PathNode(0, "im"))),
    PathNodeInfo("peoplePicker", Lists.newArrayList(PathNode(1, "chooseUserList"), PathNode(0, "im"))),
    PathNodeInfo("launch", Lists.newArrayList(PathNode(1, "splash"), PathNode(0, "im"))),
    PathNodeInfo("call", Lists.newArrayList(PathNode(1, "call"), PathNode(0, "im"))),
    PathNodeInfo("outCall", Lists.newArrayList(PathNode(1, "outCall"), PathNode(0, "im"))),
    PathNodeInfo("imDetail", Lists.newArrayList(PathNode(1, "messageDetails"), PathNode(0, "im"))),
    PathNodeInfo("groups", Lists.newArrayList(PathNode(1, "groups"), PathNode(0, "im"))),
    PathNodeInfo("search", Lists.newArrayList(PathNode(1, "tabSearch"), PathNode(0, "im"))),
    PathNodeInfo("createGroup", Lists.newArrayList(PathNode(1, "createGroup"), PathNode(0, "im"))),
    PathNodeInfo("family", Lists.newArrayList(PathNode(1, "familyHome"), PathNode(0, "im")))
)

/**
 * Group detail table whose paths all end at "groupInfo". It is the only source of "from" for
 * newGroupDetailPage and newGroupDetailAction, since those take no person or extras.
 */
val pagePathListForGroupDetail = Lists.newArrayList<PathNodeInfo<String>>(
    PathNodeInfo("groups", Lists.newArrayList(PathNode(1, "groups"), PathNode(0, "groupInfo"))),
    PathNodeInfo("chats", Lists.newArrayList(PathNode(1, "chats"), PathNode(0, "groupInfo"))),
    PathNodeInfo("cute", Lists.newArrayList(PathNode(1, "cute"), PathNode(0, "groupInfo"))),
    PathNodeInfo("im", Lists.newArrayList(PathNode(1, "im"), PathNode(0, "groupInfo"))),
    PathNodeInfo("search", Lists.newArrayList(PathNode(1, "tabSearch"), PathNode(0, "groupInfo"))),
    PathNodeInfo("peoplePicker", Lists.newArrayList(PathNode(1, "chooseUserList"), PathNode(0, "groupInfo"))),
    PathNodeInfo("friendPicker", Lists.newArrayList(PathNode(1, "pickUser"), PathNode(0, "groupInfo")))
)

/**
 * "detail" names the conversation's person only when there is exactly one result, so data[0] is
 * read only when size is 1. For example, 3 results give count "3" and detail "others", and 0
 * results give count "0" and detail "others".
 */
fun newChatsPage(from: String, data: RealmResults<Conversation>) {
    // The arguments after the event name are read as key, value pairs in order, so adding a field
    // means adding both strings together.
    Tracker.track("newChats_page",
            "from", from,
            "count", data.size.toString(),
            "detail", if (data.size != 1) "others" else ImTracker.person2value(Person.create(data[0])))
}

/**
 * Carries only the caller's from and action, with no count or detail.
 */
fun newChatsAction(from: String, action: String) {
    Tracker.track("newChats_action",
            "from", from,
            "action", action)
}

/**
 * Same one-result rule as newChatsPage, but the person comes from a ServerFriend via
 * Person.create. fromPage is a separate key from from, and getFromPageForFriends can supply it.
 */
fun newFriendsPage(from: String, fromPage: String, data: RealmResults<ServerFriend>) {
    Tracker.track("newFriends_page",
            "from", from,
            "fromPage", fromPage,
            "count", data.size.toString(),
            "detail", if (data.size != 1) "others" else ImTracker.person2value(Person.create(data[0])))
}

/**
 * Pairs with newFriendsPage and repeats both from and fromPage, so page and action events can be
 * joined on the same values.
 */
fun newFriendsAction(from: String, fromPage: String, action: String) {
    Tracker.track("newFriends_action",
            "from", from,
            "fromPage", fromPage,
            "action", action)
}

/**
 * Same one-result rule, except the single CallConversation is turned into a Person with
 * Person.fromChatMember instead of Person.create.
 */
fun newCallsPage(from: String, data: RealmResults<CallConversation>) {
    Tracker.track("newCalls_page",
            "from", from,
            "count", data.size.toString(),
            "detail", if (data.size != 1) "others" else ImTracker.person2value(Person.fromChatMember(data[0])))
}

fun newCallsAction(from: String, action: String) {
    Tracker.track("newCalls_action",
            "from", from,
            "action", action)
}

/**
 * Records only where the discover screen was opened from.
 */
fun newDiscoverPage(from: String) {
    Tracker.track("newDiscover_page",
            "from", from)
}

fun newDiscoverAction(from: String, action: String) {
    Tracker.track("newDiscover_action",
            "from", from,
            "action", action)
}

/**
 * Resolves the main screen's "from" by path matching alone. Entries in the main table are labelled
 * either "signup" or "login"; for instance, the entry listing signUpSetId, setPassword and main
 * carries "signup".
 */
fun getFromForMain(path: String): String {
    return getTrackValue(path, pagePathListForMainFrom).checkNullToNone()
}

/**
 * Only a "signup" origin is refined by path into a page label such as "inviteFriends". Any other
 * from is returned through checkNullToNone without looking at the path.
 */
fun getFromPageForFriends(from: String, path: String): String {
    return if (from == "signup") getTrackValue(path, pagePathListForFriendsFromPage).checkNullToNone() else from.checkNullToNone()
}

/**
 * Packs both values, each passed through checkNullToNone, into a Bundle under the keys "arg_from"
 * and "arg_from_page".
 */
fun getTrackParam(from: String, fromPage: String): Bundle {
    return bundleOf("arg_from" to from.checkNullToNone(), "arg_from_page" to fromPage.checkNullToNone())
}

fun newMainMenuPage(from: String) {
    Tracker.track("newMainMenu_page",
            "from", from)
}

/**
 * Same shape as the other *_action events: from plus the action string supplied by the caller.
 */
fun newMainMenuAction(from: String, action: String) {
    Tracker.track("newMainMenu_action",
            "from", from,
            "action", action)
}

/**
 * The explicit "arg_previous_page" in extras wins over path matching; only when it is absent or
 * null does the page path decide "from". A value there that is not a String makes the cast throw.
 */
fun newIMPage(path: String, person: Person) {
    Tracker.track("newIm_page",
            "from", person.extras["arg_previous_page"] as String? ?: getTrackValue(path, pagePathListForImPage).checkNullToNone(),
            "to", ImTracker.person2value(person),
            "country", person.loginCountry.checkNullToNone())
}

/**
 * Resolves from, to and country exactly as newIMPage does, then adds the action, so page and
 * action events for the same chat carry matching context.
 */
fun newIMAction(path: String, person: Person, action: String) {
    Tracker.track("newIm_action",
            "from", person.extras["arg_previous_page"] as String? ?: getTrackValue(path, pagePathListForImPage).checkNullToNone(),
            "to", ImTracker.person2value(person),
            "country", person.loginCountry.checkNullToNone(),
            "action", action)
}

/**
 * The send event replaces action with the message type and keeps the same from, to and country
 * resolution.
 */
fun newIMSendAction(path: String, person: Person, type: String) {
    Tracker.track("newImSend_action",
            "from", person.extras["arg_previous_page"] as String? ?: getTrackValue(path, pagePathListForImPage).checkNullToNone(),
            "to", ImTracker.person2value(person),
            "country", person.loginCountry.checkNullToNone(),
            "type", type)
}

/**
 * Adds the expression type and category to the standard IM context.
 */
fun newIMExpressionPage(path: String, person: Person, type: String, category: String) {
    Tracker.track("newImExpression_page",
            "from", person.extras["arg_previous_page"] as String? ?: getTrackValue(path, pagePathListForImPage).checkNullToNone(),
            "to", ImTracker.person2value(person),
            "country", person.loginCountry.checkNullToNone(),
            "type", type,
            "category", category)
}

/**
 * Extends the expression page event with the chosen item's name, so the two events share type and
 * category.
 */
fun newIMExpressionAction(path: String, person: Person, type: String, category: String, name: String) {
    Tracker.track("newImExpression_action",
            "from", person.extras["arg_previous_page"] as String? ?: getTrackValue(path, pagePathListForImPage).checkNullToNone(),
            "to", ImTracker.person2value(person),
            "country", person.loginCountry.checkNullToNone(),
            "type", type,
            "category", category,
            "name", name)
}

/**
 * Unlike the IM events, there is no extras override here, and an unmatched path yields whatever
 * checkNullToNone gives for a null match.
 */
fun newGroupDetailPage(path: String) {
    Tracker.track("newGroupDetail_page",
            "from", getTrackValue(path, pagePathListForGroupDetail).checkNullToNone())
}

fun newGroupDetailAction(path: String, action: String) {
    Tracker.track("newGroupDetail_action",
            "from", getTrackValue(path, pagePathListForGroupDetail).checkNullToNone(),
            "action", action)
}

/**
 * The caller supplies from directly, and no path table is consulted.
 */
fun newDetailPage(from: String) {
    Tracker.track("newDetail_page",
            "from", from)
}

fun newDetailAction(from: String, action: String) {
    Tracker.track("newDetail_action",
            "from", from,
            "action", action)
}

/**
 * Here to is a ready string from the caller, whereas the newIM* functions build it with
 * ImTracker.person2value.
 */
fun newIMDetailPage(to: String) {
    Tracker.track("newImDetail_page",
            "to", to)
}

fun newIMDetailAction(to: String, action: String) {
    Tracker.track("newImDetail_action",
            "to", to,
            "action", action)
}

/**
 * Records only the chat target, keyed as "to", when the background screen is shown.
 */
fun newIMBackgroundPage(to: String) {
    Tracker.track("newImBackground_page",
            "to", to)
}

fun newIMBackgroundAction(to: String, action: String) {
    Tracker.track("newImBackground_action",
            "to", to,
            "action", action)
}

/**
 * Result event that carries the action, the type and the outcome string together, all supplied by
 * the caller, alongside the target.
 */
fun newIMBackgroundResult(to: String, action: String, type: String, result: String) {
    Tracker.track("newImBackground_result",
            "to", to,
            "action", action,
            "type", type,
            "result", result)
}
