package com.zenrimex.cyvabex.events

/**
 * Holds two page names, fromPage and previousPage.
 */
internal class TrackPageInfo(val fromPage: String, val previousPage: String)
