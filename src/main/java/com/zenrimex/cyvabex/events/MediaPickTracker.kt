/*
 * Sends photo-picker and take-photo analytics through Tracker, turning the caller's navigation
 * path into a short source label. Each of the two tables pairs a label with a list of PathNode
 * entries. getTrackValue matches a path against one table, and checkNullToNone turns the result
 * into a String for the "from" field. Photo-picker events use the first table and take-photo
 * events use the second. A new entry page must therefore be added to the table of every event that
 * should recognise it.
 */
package com.zenrimex.cyvabex.events

import com.zenrimex.cyvabex.utils.PathNode
import com.zenrimex.cyvabex.utils.PathNodeInfo
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.getTrackValue

/**
 * Labels need not match node names: "scanQrCode" is keyed by the node "QR". "guide" appears twice,
 * so both the momentSquareGender and the momentSquareWelcome paths map to it.
 */
@JvmField
val pagePathListForPhotoPicker = listOf<PathNodeInfo<String>>(
        PathNodeInfo("moments.post",
                listOf(
                        PathNode(2, "momentList"),
                        PathNode(1, "momentPublish")
                )
        ),
        PathNodeInfo("im",
                listOf(
                        PathNode(1, "im")
                )
        ),
        PathNodeInfo("account",
                listOf(
                        PathNode(1, "account")
                )
        ),
        PathNodeInfo("avatarPreview",
                listOf(
                        PathNode(1, "avatarPreview")
                )
        ),
        PathNodeInfo("backgroundCategory",
                listOf(
                        PathNode(1, "backgroundCategory")
                )
        ),
        PathNodeInfo("call",
                listOf(
                        PathNode(1, "call")
                )
        ),
        PathNodeInfo("scanQrCode",
                listOf(
                        PathNode(1, "QR")
                )
        ),
        PathNodeInfo("guide",
                listOf(
                        PathNode(2, "momentSquareGender"),
                        PathNode(1, "momentPublish")
                )
        ),
        PathNodeInfo("guide",
                listOf(
                        PathNode(2, "momentSquareWelcome"),
                        PathNode(1, "momentPublish")
                )
        ),
        PathNodeInfo("square",
                listOf(
                        PathNode(2, "square"),
                        PathNode(1, "momentPublish")
                )
        )
)

/**
 * This table has only three labels, so a path from any other page reaches checkNullToNone with no
 * match. The "photoPicker" label comes from the node "mediaPick".
 */
@JvmField
val pagePathListForTakePhoto = listOf<PathNodeInfo<String>>(
        PathNodeInfo("im",
                listOf(
                        PathNode(1, "im")
                )
        ),
        PathNodeInfo("backgroundCategory",
                listOf(
                        PathNode(1, "backgroundCategory")
                )
        ),
        PathNodeInfo("photoPicker",
                listOf(
                        PathNode(1, "mediaPick")
                )
        )
)

fun newPhotoPickerPage(trackFromPath: String) {
    Tracker.track("newPhotoPicker_page",
            "from", trackFromPath.getTrackValue(pagePathListForPhotoPicker).checkNullToNone()
    )
}

/**
 * count is sent as its decimal string, so 3 becomes "3", matching the String type of the other
 * tracked values.
 */
fun newPhotoPickerResult(trackFromPath: String, result: String, count: Int) {
    Tracker.track("newPhotoPicker_result",
            "from", trackFromPath.getTrackValue(pagePathListForPhotoPicker).checkNullToNone(),
            "result", result,
            "count", count.toString()
    )
}

/**
 * The warning event sends type unchanged and does no path lookup.
 */
fun newPhotoPickerWarningPage(type: String) {
    Tracker.track("newPhotoPickerWarning_page",
            "type", type
    )
}

fun newTakePhotoPage(steps: String, trackFromPath: String) {
    Tracker.track("newTakePhoto_page",
            "steps", steps,
            "from", trackFromPath.getTrackValue(pagePathListForTakePhoto).checkNullToNone()
    )
}

fun newTakePhotoAction(steps: String, trackFromPath: String, action: String) {
    Tracker.track("newTakePhoto_action",
            "steps", steps,
            "from", trackFromPath.getTrackValue(pagePathListForTakePhoto).checkNullToNone(),
            "action", action
    )
}
