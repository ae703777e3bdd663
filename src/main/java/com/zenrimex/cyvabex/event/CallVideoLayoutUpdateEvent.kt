package com.zenrimex.cyvabex.event

/** The call screen's video layout changed to videoLayoutType. */
class CallVideoLayoutUpdateEvent(val videoLayoutType: Int)
