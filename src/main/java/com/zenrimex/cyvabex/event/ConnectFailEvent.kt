package com.zenrimex.cyvabex.event

/** The client failed to connect; statCode is the reason. */
class ConnectFailEvent(val statCode: Int)
