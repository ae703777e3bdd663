package com.zenrimex.cyvabex.utils

import android.os.Bundle
import com.zenrimex.cyvabex.events.PagePathTracker

// The page path that tracking reports a screen's source from: the pages that led to a screen,
// outermost first, joined by "/"; it travels to the next screen as "arg_from_path".

private const val PATH_SEPARATOR = "/"

/** The path of a screen: the path it was opened with, followed by the screen's own page. */
fun getTrackFromPath(arguments: Bundle?, tracker: PagePathTracker): String {
    val fromPath = arguments?.getString("arg_from_path")
    val page = tracker.trackFrom
    // Opened with "home/chat" from page "profile", this gives "home/chat/profile". With no path,
    // it gives only "profile".
    return if (fromPath.isNullOrEmpty()) page else fromPath + PATH_SEPARATOR + page
}

/**
 * The value of the first entry whose pages all stand in the path at their index (counted from
 * the path's end: 0 is its last page, the screen the list belongs to), or null.
 */
fun <T> getTrackValue(path: String?, pathNodeInfoList: List<PathNodeInfo<T>>): T? {
    if (path.isNullOrEmpty()) return null
    val pages = path.split(PATH_SEPARATOR)
    // Order decides the result: the first entry that matches wins, so more specific entries belong
    // earlier in the list.
    return pathNodeInfoList.firstOrNull { info ->
        info.pathNodeList.all { pages.getOrNull(pages.size - 1 - it.prePageIndex) == it.prePageName }
    }?.trackValue
}

/**
 * Without its own name, this would compile to the same JVM signature as the top-level
 * getTrackValue(String, List).
 */
@JvmName("getTrackValueOfPath")
fun <T> String?.getTrackValue(pathNodeInfoList: List<PathNodeInfo<T>>): T? = getTrackValue(this, pathNodeInfoList)

/** "none" for a missing value, as the tracked events report it. */
fun String?.checkNullToNone(): String = if (this.isNullOrEmpty()) "none" else this

/** checkNullToNone in its plain form, as the trackers also call it (its own JVM name: the extension has the other). */
@JvmName("checkNullToNoneOf")
fun checkNullToNone(value: String?): String = value.checkNullToNone()
