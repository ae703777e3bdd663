package com.zenrimex.cyvabex.event

/** The client was logged out; reason is the client state that ended the login. */
class ConnectOutEvent(val reason: Int)
