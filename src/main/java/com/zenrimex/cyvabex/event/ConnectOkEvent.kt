package com.zenrimex.cyvabex.event

/** The client is connected and logged in. */
class ConnectOkEvent
