package com.zenrimex.cyvabex.event

/** A call recording is to stop: the user's own (stopSelf) or the peer's, which is asked over the call's stream data. */
class StopRecordEvent(val isStopSelf: Boolean)
