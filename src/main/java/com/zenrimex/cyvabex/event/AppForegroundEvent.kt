package com.zenrimex.cyvabex.event

/** The app came to the foreground (true) or went to the background (false). */
class AppForegroundEvent(val isForeground: Boolean)
