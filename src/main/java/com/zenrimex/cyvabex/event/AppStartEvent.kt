package com.zenrimex.cyvabex.event

/** The app has started. */
class AppStartEvent
