package com.zenrimex.cyvabex.event

/** The connection state shown on the tabs: 1 connecting, 2 reconnecting, 3 disconnected, 4 connected. */
class MtcConnectionEvent(val state: Int)
