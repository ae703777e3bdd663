package com.zenrimex.cyvabex.event

/** A web page (tag: its web view) set its badge count. */
class WebBadgerChangedEvent(val tag: String, val count: Int)
