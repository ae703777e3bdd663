/*
 * Sends analytics events for the moments feature, each function making one Tracker.track call
 * whose arguments alternate key and value strings after the event name. Most "from" values come
 * from matching a page path string against one of two PathNodeInfo tables through getTrackValue,
 * with the result passed through checkNullToNone. Other events take "from" from the caller, from a
 * small mapping helper, or from a fixed constant. The load, post and delete families pair a page
 * or load event with an action or result event, and load results share one event name, told apart
 * by their result and reason values.
 */
package com.zenrimex.cyvabex.moment.analysis

import com.zenrimex.cyvabex.events.Tracker
import com.zenrimex.cyvabex.utils.PathNode
import com.zenrimex.cyvabex.utils.PathNodeInfo
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.getTrackValue
import kotlin.math.ceil

/**
 * Table handed to getTrackValue by the load, page and action events; the post events use the
 * separate table below, so "guide" can be reported for a different PathNode in each.
 */
@JvmField
val pagePathListForMoments = listOf(
    PathNodeInfo("discover", listOf(PathNode(1, "discover"))),
    PathNodeInfo("sysmsg", listOf(PathNode(1, "splash"))),
    PathNodeInfo("notifications", listOf(PathNode(1, "momentLog"))),
    PathNodeInfo("momentsDetail", listOf(PathNode(1, "momentDetail"))),
    PathNodeInfo("guide", listOf(PathNode(1, "main"))),
    PathNodeInfo("cuteTop", listOf(PathNode(1, "cute")))
)

/**
 * Table for the newMomentsPost events only; two entries share the first string "guide" but name
 * different nodes.
 */
@JvmField
val pagePathListForMomentsPost = listOf(
    PathNodeInfo("moments", listOf(PathNode(1, "momentList"))),
    PathNodeInfo("guide", listOf(PathNode(1, "momentSquareWelcome"))),
    PathNodeInfo("guide", listOf(PathNode(1, "momentSquareGender"))),
    PathNodeInfo("square", listOf(PathNode(1, "square")))
)

// An explicit "from" value, when given, overrides the one derived from the page path.
fun newMomentsLoad(trackFromPath: String, from: String?, type: String) {
    // The path lookup runs only when from is null, since the elvis operator is not evaluated for a
    // non-null value.
    Tracker.track(
        "newMomentsLoad", "from", from ?: trackFromPath.getTrackValue(pagePathListForMoments).checkNullToNone(), "type", type)
}

/**
 * duration is divided by 1000 and rounded up, so 0 reports "0", 1000 reports "1" and 1500 reports
 * "2".
 */
fun newMomentsLoadOk(duration: Long, count: Int, trackFromPath: String, from: String?, type: String) {
    Tracker.track("newMomentsLoad_result", "from",
        from ?: trackFromPath.getTrackValue(pagePathListForMoments).checkNullToNone(), "duration",
        ceil(duration / 1000f).toInt().toString(), "count", count.toString(), "result", "ok", "reason", "ok", "type",
        type)
}

/**
 * Shares the newMomentsLoad_result event with the ok and cancel variants; this is the only one
 * whose reason comes from the caller.
 */
fun newMomentsLoadFail(duration: Long, count: Int, reason: String, trackFromPath: String, from: String?, type: String) {
    Tracker.track("newMomentsLoad_result", "from",
        from ?: trackFromPath.getTrackValue(pagePathListForMoments).checkNullToNone(), "duration",
        ceil(duration / 1000f).toInt().toString(), "count", count.toString(), "result", "fail", "reason", reason,
        "type", type)
}

/**
 * Cancel reports "cancel" as both result and reason, just as ok reports "ok" twice.
 */
fun newMomentsLoadCancel(duration: Long, count: Int, trackFromPath: String, from: String?, type: String) {
    Tracker.track("newMomentsLoad_result", "from",
        from ?: trackFromPath.getTrackValue(pagePathListForMoments).checkNullToNone(), "duration",
        ceil(duration / 1000f).toInt().toString(), "count", count.toString(), "result", "cancel", "reason", "cancel",
        "type", type)
}

/**
 * Unlike the load events there is no override here: "from" always comes from the path table, and
 * steps is derived from trackFrom.
 */
fun newMomentsPage(trackFromPath: String, trackFrom: String, type: String) {
    Tracker.track(
        "newMoments_page",
        "from",
        trackFromPath.getTrackValue(pagePathListForMoments).checkNullToNone(),
        "steps",
        getMomentsSteps(trackFrom),
        "type",
        type
    )
}

/**
 * Same "from" and steps derivation as newMomentsPage, plus the caller's action.
 */
fun newMomentsAction(trackFromPath: String, trackFrom: String, action: String, type: String) {
    Tracker.track("newMoments_action", "from",
        trackFromPath.getTrackValue(pagePathListForMoments).checkNullToNone(), "steps", getMomentsSteps(trackFrom), "action",
        action, "type", type)
}

/**
 * Only the exact string "momentDetail" gives "single"; null, empty and every other value give
 * "list".
 */
fun getMomentsSteps(trackFrom: String?): String {
    return if (trackFrom == "momentDetail") "single" else "list"
}

/**
 * Uses the post table, so paths such as "square" resolve here but not in the load or page events.
 */
fun newMomentsPostPage(trackFromPath: String, type: String) {
    Tracker.track("newMomentsPost_page", "from", trackFromPath.getTrackValue(pagePathListForMomentsPost).checkNullToNone(),"type", type)
}

fun newMomentsPostAction(trackFromPath: String, action: String, type: String) {
    Tracker.track("newMomentsPost_action", "from",
        trackFromPath.getTrackValue(pagePathListForMomentsPost).checkNullToNone(), "action", action,"type", type)
}

/**
 * Result events for posting repeat the result value as the reason for ok and cancel; only the fail
 * variant takes a reason.
 */
fun newMomentsPostResultOk(trackFromPath: String, action: String, type: String) {
    Tracker.track("newMomentsPost_result", "from", trackFromPath.getTrackValue(pagePathListForMomentsPost).checkNullToNone(),
        "action", action, "result", "ok", "reason", "ok","type", type)
}

/**
 * Same event name as the ok and cancel variants, told apart by result.
 */
fun newMomentsPostResultFail(trackFromPath: String, action: String, reason: String, type: String) {
    Tracker.track("newMomentsPost_result", "from", trackFromPath.getTrackValue(pagePathListForMomentsPost).checkNullToNone(),
        "action", action, "result", "fail", "reason", reason,"type", type)
}

fun newMomentsPostResultCancel(trackFromPath: String, action: String, type: String) {
    Tracker.track("newMomentsPost_result", "from", trackFromPath.getTrackValue(pagePathListForMomentsPost).checkNullToNone(),
        "action", action, "result", "cancel", "reason", "cancel","type", type)
}

/**
 * Delete events skip the path tables and map trackFrom through getMomentsDeleteFrom.
 */
fun newMomentsDeletePage(trackFrom: String, type: String) {
    Tracker.track("newMomentsDelete_page", "from", getMomentsDeleteFrom(trackFrom), "type", type)
}

fun newMomentsDeleteAction(trackFrom: String, action: String, type: String) {
    Tracker.track("newMomentsDelete_action", "from", getMomentsDeleteFrom(trackFrom), "action", action, "type", type)
}

/**
 * "momentDetail" maps to "momentsDetail"; null or anything else maps to "moments".
 */
fun getMomentsDeleteFrom(trackFrom: String?): String {
    return if (trackFrom == "momentDetail") "momentsDetail" else "moments"
}

/**
 * "from" is fixed to "moments" for both notification events, and the action event takes no action
 * argument.
 */
fun newMomentsNotificationsPage(type: String) {
    Tracker.track("newMomentsNotifications_page", "from", "moments","type", type)
}

fun newMomentsNotificationsAction(type: String) {
    Tracker.track("newMomentsNotifications_action", "from", "moments", "type", type)
}

/**
 * Square setting events always report "square" as the source.
 */
fun newMomentSquareSettingPage() {
    Tracker.track("newSquareSetting_page", "from", "square")
}

fun newMomentSquareSettingAction(action: String) {
    Tracker.track("newSquareSetting_action", "from", "square", "action", action)
}

/**
 * The caller supplies "from" directly, and it is sent last, after type and result.
 */
fun newMomentSquareLocation(type: String, result: String, from:String) {
    Tracker.track("newSquareLocation", "type", type, "result", result,"from", from)
}

fun newMomentSquarePopPage(type: String, from:String) {
    Tracker.track("newSquarePop_page", "type", type,"from", from)
}

/**
 * Same key layout as the pop page event with an action inserted.
 */
fun newMomentSquarePopAction(type: String, action: String, from:String) {
    Tracker.track("newSquarePop_action", "type", type, "action", action,"from", from)
}
