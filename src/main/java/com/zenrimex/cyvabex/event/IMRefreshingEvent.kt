package com.zenrimex.cyvabex.event

/** Messages are being refreshed from the server. */
class IMRefreshingEvent
