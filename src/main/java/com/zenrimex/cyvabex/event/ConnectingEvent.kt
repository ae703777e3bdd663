package com.zenrimex.cyvabex.event

/** The client is connecting. */
class ConnectingEvent
