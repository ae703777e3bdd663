/*
 * Holds the page an event came from together with the page before it.
 */
package com.zenrimex.cyvabex.events

class TrackPageInfo(val fromPage: String, val previousPage: String)
