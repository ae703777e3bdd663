package com.zenrimex.cyvabex.event

/** Messages have been refreshed from the server. */
class IMRefreshCompleteEvent
