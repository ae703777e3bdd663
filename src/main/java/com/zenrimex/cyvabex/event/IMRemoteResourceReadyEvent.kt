package com.zenrimex.cyvabex.event

/** A chat message's remote media (the image preview's) finished loading; logId names the message. */
class IMRemoteResourceReadyEvent(val logId: Int)
