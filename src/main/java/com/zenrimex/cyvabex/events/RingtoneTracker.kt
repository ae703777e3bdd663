/*
 * Tracks the ringtone selection screen, the choice made in it and its result, resolving the
 * caller's path against pagePathListForRingtoneSelection for the "from" value. The action and
 * result events also describe the chosen Ringtone through two extension functions that read its
 * flag. Premium becomes "1" or "0", and type names a system or custom ringtone or falls back to
 * the ringtone's uriOrKey.
 */
package com.zenrimex.cyvabex.events

import com.beust.jcommander.internal.Lists
import com.zenrimex.cyvabex.settings.Ringtone
import com.zenrimex.cyvabex.utils.PathNode
import com.zenrimex.cyvabex.utils.PathNodeInfo
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.getTrackValue
import com.cyvabex.ui.MtcUtils

@JvmField
val pagePathListForRingtoneSelection = Lists.newArrayList<PathNodeInfo<String>>(
    PathNodeInfo("newRingtoneUpdate", Lists.newArrayList(PathNode(1, "main"), PathNode(0, "ringtones"))),
    PathNodeInfo("me", Lists.newArrayList(PathNode(1, "userCenter"), PathNode(0, "ringtones")))
)

fun newRingtoneSelectionPage(fromPath: String) {
    Tracker.track(
        "newRingtoneSelection_page",
        "from", checkNullToNone(getTrackValue(fromPath, pagePathListForRingtoneSelection))
    )
}

fun newRingtoneSelectionAction(fromPath: String, category: String, ringtone: Ringtone) {
    Tracker.track(
        "newRingtoneSelection_action",
        "from", checkNullToNone(getTrackValue(fromPath, pagePathListForRingtoneSelection)),
        "category", category,
        "premium", ringtone.getPremium(),
        "type", ringtone.getType()
    )
}

fun newRingtoneSelectionResult(fromPath: String, category: String, ringtone: Ringtone, result: String) {
    Tracker.track(
        "newRingtoneSelection_result",
        "from", checkNullToNone(getTrackValue(fromPath, pagePathListForRingtoneSelection)),
        "category", category,
        "premium", ringtone.getPremium(),
        "type", ringtone.getType(),
        "result", result
    )
}

fun Ringtone.getPremium(): String =
    if (MtcUtils.checkFlag(this.flag, 8)) "1" else "0"

/**
 * The checks run in order, so a flag that passes both the 2 and 4 checks reports "systemRingtone";
 * uriOrKey is sent only when neither check passes.
 */
fun Ringtone.getType(): String =
    when {
        MtcUtils.checkFlag(this.flag, 2) -> "systemRingtone"
        MtcUtils.checkFlag(this.flag, 4) -> "customRingtone"
        else -> this.uriOrKey
    }
